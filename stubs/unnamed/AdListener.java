/*
 * Stand-in for the ad network's listener interface (the real ad SDK is not available here).
 * An AdClient answers fetchAds through one of these two calls.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    /** Element 0 is the ad Image and element 1 its click URL. */
    void adsReceived(Vector ads);

    void adsReceivedError(int errorCode);
}
