/*
 * Shows a splash screen with an ad, either before the game starts or when the user leaves it, as
 * chosen by show's startMenu flag. show requests an ad and starts a SplashTimerTask every 500 ms.
 * Until an ad arrives, paint draws the promo text and one loading-sprite frame. When adsReceived
 * gets an image it shows it and adds Click and Option commands; Option is then swapped for Skip at
 * startup or Exit when leaving. With no image or an error, the app starts or exits at once, and
 * the timer is stopped in every case.
 */
package pribevel;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdClient;
import unnamed.AdListener;

final public class SplashCanvas extends Canvas implements AdListener, CommandListener {

    private static AdClient adLoader;

    private Image        adImage         = null;

    // Commands
    private Command             clickCommand;
    private Command             exitCommand;
    private Command             skipCommand;
    private Command             optionCommand;
    private Command             secondOptionCommand;

//Strings
    private String             clickUrl;

    private String              promoText = "Acme Games believes in rapid, iterative customer driven development."
        + " Please download and try our products! As we are continually updating our"
        + " products we welcome your suggestions. Send feedback to support@acmegames.example";

// State variables
    boolean                     isStartup = true;
// Useful pointers
    Pribevel app;
// Screen size
    int                         width             =  getWidth();
    private int                 height            =  getHeight();
//timer
    private Timer               timer;
// Fonts
    private Font                font              = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    int						elapsed			= 0;

		/**
		 * Computed once from the width at construction; sizeChanged and show do not update it.
		 */
		public int textX = width*3/4;

    private Image               loadingStrip;
    public Sprite              loadingSprite;
    private int[]               frameSequence = {0,1,2,3,4,5,6,7,8,9,10,11};

    public final void sizeChanged(int w, int h)
    {
           height = h; width = w;
   }

    public SplashCanvas() {

        try {
            // Each loading frame is about 14.6% of the width and 10.9% of the height. On 240x320,
            // sw and sh are both 35, so the 12-frame strip is 420 by 35 and each frame is 35 wide.
            int sw = (int)(width*0.14583333333333334);
            int sh = (int)(height*0.109375);

            loadingStrip = ImageUtil.resize(Image.createImage("/res/loading.png"), 12*sw, sh);
            loadingSprite = new Sprite(loadingStrip, loadingStrip.getWidth() / 12, loadingStrip.getHeight());
            loadingSprite.setFrameSequence(frameSequence);

        }catch(Exception e) {   }
    }

    public final void show(final Pribevel app,final boolean startMenu) { // startMenu: true before the main app starts, false when leaving it
        elapsed = 0;
        this.app = app;
        width = getWidth();
        height = getHeight();
        isStartup = startMenu;

        adLoader = new AdClient(this.app,Settings.siteId, width, height, this, Settings.screenId, "true");
        adLoader.fetchAds();

        // stopTimer sets timer to null, so a later show starts a fresh one; a repeated show while
        // one is running keeps the existing timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTimerTask(this), 500, 500);
        }
    }

    protected final void paint(final Graphics g) {

	// The "nokia2" screen id swaps the colours to black on white.
	if(Settings.screenId.equals("nokia2"))
			g.setColor(255,255,255);
	else
	g.setColor(0 , 0, 0);
        g.fillRect(0, 0, width, height);
	g.setFont(font);

	if(Settings.screenId.equals("nokia2"))
			g.setColor(0,0,0);
	else
	g.setColor(255 , 255, 255);


		if (adImage != null) {
        	g.drawImage(adImage, width / 2, height / 2, (g.HCENTER | g.VCENTER));
		} else {
			// display the promo text
			g.drawString(promoText, textX , height / 3, (g.TOP | g.LEFT));
        	// The strip width divided by 24 is half of one frame's width, so the current frame is
        	// centred on the screen.
        	loadingSprite.setPosition(width / 2 - loadingStrip.getWidth() / 24, height / 2 - loadingStrip.getHeight() / 2);
        	loadingSprite.paint(g);
		}
    }

    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Element 0 is the ad image and element 1 its click URL. At startup Click and optionCommand
     * are added. When leaving, skipCommand is removed first and secondOptionCommand is added
     * instead, so commandAction can follow each Option with Skip or Exit.
     */
    public final void adsReceived(final Vector ads) {
        adImage = (Image) ads.elementAt(0);
        clickUrl = (String) ads.elementAt(1);
    	if (adImage!= null){
			if (isStartup) {
				this.repaint();
				this.serviceRepaints();
				clickCommand = new Command("Click", Command.OK, 1);
				optionCommand = new Command("Option", Command.OK, 2);
				this.addCommand(clickCommand);
				this.addCommand(optionCommand);
				this.setCommandListener(this);
			}
			else {
				this.repaint();
				this.serviceRepaints();
				try {
					this.removeCommand(skipCommand);
				}catch (Exception e) {
					System.out.println("Exception in showEndAd "+e);
				}
				clickCommand = new Command("Click", Command.OK, 1);
				secondOptionCommand = new Command("Option", Command.OK, 2);
				this.addCommand(clickCommand);
				this.addCommand(secondOptionCommand);
				this.setCommandListener(this);
			}
			stopTimer();
    	} else {
			if(isStartup)
				app.startMainApp();
			else
				app.exitApp();
			stopTimer();
    	}
    }

    public final void adsReceivedError(final int errorCode) {
    	if(isStartup)
    		app.startMainApp();
    	else
    		app.exitApp();
    	stopTimer();
    }

    /**
     * Once an ad is shown, the bounds test passes for any touch on the canvas, so every tap opens
     * clickUrl.
     */
    protected final void pointerPressed(final int x, final int y) {
        if ( adImage != null && x < getWidth() && y <  getHeight()) {
            openClickUrl();
        }
        repaint();
    }

    /**
     * Option removes Click and itself and adds Skip at startup or Exit when leaving. Skip starts
     * the main app and Exit quits it.
     */
    public final void commandAction(Command c, Displayable d) {
        if ( c == clickCommand) {
            openClickUrl();
        }
    	if (c == optionCommand) {
    		this.repaint();
    		this.serviceRepaints();
    		try {
    			this.removeCommand(clickCommand);
    			this.removeCommand(optionCommand);
    		}catch (Exception e) {
    			System.out.println("Exception in showOptionMenu "+e);
    		}
    		skipCommand = new Command("Skip", Command.SCREEN, 2);
    		this.addCommand(skipCommand);
    		this.setCommandListener(this);
    	}
    	if (c == secondOptionCommand) {
			this.repaint();
			this.serviceRepaints();
			try {
				this.removeCommand(clickCommand);
				this.removeCommand(secondOptionCommand);
		}catch (Exception e) {
			System.out.println("Exception in showOptionMenu "+e);
		}
		exitCommand = new Command("Exit", Command.SCREEN, 2);
		this.addCommand(exitCommand);
		this.setCommandListener(this);
    	}

    	if ( c == skipCommand) {
    		app.startMainApp();
    	}
    	if ( c == exitCommand) {
	   		app.exitApp();
    	}
    }

    /**
     * If platformRequest throws ConnectionNotFoundException, the error is only logged and the
     * splash stays up.
     */
    private void openClickUrl()
    {
        try {
            app.platformRequest(clickUrl);
        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception commandAction : " + e);
        }
    }
}
