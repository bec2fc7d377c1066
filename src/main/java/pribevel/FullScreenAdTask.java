/*
 * Runs on its own thread and asks the full-screen ad to load.
 */
package pribevel;

final class FullScreenAdTask implements Runnable {

    private FullScreenAd ad;

    public FullScreenAdTask(FullScreenAd ad) {
        this.ad = ad;
    }

    public final void run() {
        ad.loadAd();
    }
}
