/*
 * Timer task that advances the splash's loading sprite one frame and repaints the splash.
 */
package pribevel;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    private SplashCanvas splash;

    public SplashTimerTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.loadingSprite.nextFrame();
        splash.repaint();
    }
}
