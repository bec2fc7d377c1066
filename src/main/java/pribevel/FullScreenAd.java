/*
 * Shows a full-screen ad over the menu canvas and handles the input that leaves it. The AdClient
 * built in the constructor calls adsReceived, which moves the ad into adImage and adUrl for
 * paintAd and openUrl to use. setScreenSize must run before painting or touch input, because it
 * loads the close icons and fills the four corner positions that closeIndex selects. Leaving the
 * ad sets the menu's currentState to its returnState and resets state to 1.
 */
package pribevel;

import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdClient;
import unnamed.AdListener;

final public class FullScreenAd implements AdListener {
    private Pribevel             app;

    private AdClient           adLoader;
    private MainMenuCanvas     menu;

// State
    private int                state           = 1;

// Images
    public static Image        adImage         = null;
    private static Image       pendingImage    = null;
    private static Image       closeIcon;
    private static Image       closeIconPressed;

    private String             pendingUrl      = "";
    private String             adUrl           = "";
    private int                screenWidth;
    private int                screenHeight;

    private int[]              closeX          = new int[4];
    private int[]              closeY          = new int[4];

    private boolean            enabled         = true;

    private static Random      random;
    /**
     * Static and 0 until pickCloseIndex runs, so all instances draw the close icon at the same
     * corner.
     */
    private static int         closeIndex;

    public FullScreenAd(Pribevel app, MainMenuCanvas menu) {
        this.app = app;
        this.menu = menu;
        screenWidth = menu.width ;
        // random is static and is only created here, so pickCloseIndex needs an instance to exist
        // first when random placement is on.
        random = new Random();
        screenHeight = menu.height ;

        adLoader = new AdClient(this.app,
            Settings.siteId, screenWidth, screenHeight,
            this, Settings.screenId, "true");
        Thread adLoaderThread = new Thread(new FullScreenAdTask(this));
        adLoaderThread.start();

    }

    public final void loadAd() {
        if (adImage == null || pendingImage == null) {
            adLoader.fetchAds();
        }
    }

    public final void setScreenSize(final int width, final int height) {
        screenHeight = height;
        screenWidth = width;
        try {
            closeIcon = ImageUtil.resize(Image.createImage("/res/FullAdIcon/close.png"), 25, 25);
            closeIconPressed = ImageUtil.resize(Image.createImage("/res/FullAdIcon/close1.png"), 25, 25);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error "+e);
        }

        // With a 240x320 screen and a 25x25 icon the corners are (0,25), (0,295), (215,25) and
        // (215,295). paintAd anchors the icon by its bottom-left corner, so index 3 spans x 215 to
        // 240 and y 270 to 295.
        closeX[0] = 0;
        closeX[1] = 0;
        closeX[2] = screenWidth - closeIcon.getWidth();
        closeX[3] = screenWidth - closeIcon.getWidth();

        closeY[0] = closeIcon.getHeight();
        closeY[1] = screenHeight - closeIcon.getHeight();
        closeY[2] = closeIcon.getHeight();
        closeY[3] = screenHeight - closeIcon.getHeight();
    }

    public static void pickCloseIndex(){
       if (Settings.fullScreenAdRandom) {
           closeIndex = random.nextInt(4);
       }else{
           closeIndex = 1;
       }
    }

    public final void paintAd(Graphics g) {
        try {
            g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            if (state == 2) {
                g.drawImage(closeIconPressed, closeX[closeIndex], closeY[closeIndex], Graphics.LEFT | Graphics.BOTTOM);
            } else {
                g.drawImage(closeIcon, closeX[closeIndex], closeY[closeIndex], Graphics.LEFT | Graphics.BOTTOM);
            }
        } catch (Exception e) {
            System.out.println("Exception in drawing full screen ads  - -  " + e);
        }
    }

    /**
     * Key codes -1 and -2 flip state between 1 and 2. Any other key opens the ad URL in state 1
     * and closes the ad in state 2.
     */
    protected final void handleKey(int keyCode) {
        if (enabled) {
            switch (keyCode) {
                case -1:
                case -2:
                    if (state == 1)
                        state = 2;
                    else
                        state = 1;
                    break;

                default:
                    if (state == 1) {
                        openUrl();
                    } else {
                        closeAd();
                    }
                    break;
            }
        }
    }

    public final void handlePointer(final int touchX, final int touchY) {
        // The hit box reaches one icon width and one icon height either side of the anchor. For
        // index 1 at (0,295) with a 25-pixel icon it covers x -25 to 25 and y 270 to 320. A touch
        // anywhere else opens the ad URL.
        if (adImage != null && touchX >= closeX[closeIndex] - closeIcon.getWidth() && touchX <= closeX[closeIndex] + closeIcon.getWidth() && touchY >= closeY[closeIndex] - closeIcon.getHeight() && touchY <= closeY[closeIndex] + closeIcon.getHeight()) {
            closeAd();
        } else {
            openUrl();
        }
    }

    private void openUrl() {
        try {
            app.platformRequest(adUrl);
            menu.currentState = menu.returnState;
            state = 1;
        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception OpenAd " + e);
        }
    }

    private void closeAd() {
        menu.currentState = menu.returnState;
        state = 1;
    }

    /**
     * Element 0 is the ad image and element 1 its URL. pendingImage is always null again on
     * return, and a null image leaves an ad that is already shown in place.
     */
    public final void adsReceived(Vector v) {
        if (pendingImage == null) {
            pendingImage = (Image) v.elementAt(0);
            pendingUrl = (String) v.elementAt(1);
        }
        if (pendingImage != null || adImage == null) {
            adImage = pendingImage;
            adUrl = pendingUrl;
            pendingImage = null;
            pendingUrl = "";
        }
    }

    public final void adsReceivedError(final int errorCode) {
    }

}
