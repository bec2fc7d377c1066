/*
 * Stand-in for the ad network's client (the real ad SDK and its servers are not available here).
 * fetchAds answers on a thread of its own: it serves the PNG file named by the system property
 * ad.fullscreen (for a full-screen client, fullScreen "true") or ad.banner (otherwise), with the
 * property ad.url as its click URL. With no file named, or one that can't be read, it calls
 * adsReceivedError.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdClient implements Runnable {

    /** Passed to adsReceivedError when no ad is served. */
    private static final int NO_AD = 1;

    private final AdListener listener;
    private final String fullScreen;

    public AdClient(MIDlet midlet, String siteId, int width, int height, AdListener listener,
            String screenId, String fullScreen) {
        this.listener = listener;
        this.fullScreen = fullScreen;
    }

    public void fetchAds() {
        new Thread(this).start();
    }

    public void run() {
        String file = System.getProperty("true".equals(fullScreen) ? "ad.fullscreen" : "ad.banner");
        if (file == null) {
            listener.adsReceivedError(NO_AD);
            return;
        }
        Image image;
        try {
            InputStream in = new FileInputStream(file);
            try {
                image = Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            listener.adsReceivedError(NO_AD);
            return;
        }
        Vector ads = new Vector();
        ads.addElement(image);
        // The one-argument getProperty: the emulator's class loader serves no other form.
        String url = System.getProperty("ad.url");
        ads.addElement(url == null ? "" : url);
        listener.adsReceived(ads);
    }
}
