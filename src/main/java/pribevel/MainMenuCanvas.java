/*
 * Runs the menu screen and routes painting, key and touch input to the game, scores, help and
 * full-screen ad screens according to currentState. The constructor builds those screens, requests
 * a banner ad, loads and scales the menu images, builds sprites from them and starts a
 * RepaintTask. Banner ads arriving through adsReceived or adsReceivedError fill topAdImage and
 * bottomAdImage, falling back to defaultAdImage. When the canvas size differs from the Settings
 * screen size, all input is ignored and paint shows an orientation warning instead.
 */
package pribevel;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdClient;
import unnamed.AdListener;

final public class MainMenuCanvas extends GameCanvas implements AdListener {

    /**
     * Screen state codes 1 to 6 held in currentState. app.setState receives the same codes, and
     * stateExit is acted on in paint.
     */
    int                         stateMenu               = 1;
    private int                 stateGame               = 2;
    private int                 stateScores             = 3;
    private int                 stateHelp               = 4;
    int                         stateAd                 = 5;
    private int                 stateExit               = 6;

    private Timer               timer;

    int                 currentState                    = stateMenu;
    /**
     * The state the full-screen ad returns the menu to when the ad is opened or closed.
     */
    public int			returnState;
    /**
     * Layout uses the fixed Settings screen size, not the canvas size.
     */
    int					height			= Settings.screenHeight;
    int					width			= Settings.screenWidth;

    private int 				itemCount		= 5;
    private int                 selected                = 0;

    static String               topAdUrl            =   "";
    static String               bottomAdUrl            =   "";

    public static Image         topAdImage                  =   null;
    public static Image         bottomAdImage                  =   null;
    Image                       defaultAdImage;

    private AdClient            adLoader                = null;
    Pribevel                    app;
    private final GameScreen      	 gameScreen;
    private final ScoresScreen       		scoresScreen;
    private final HelpScreen        		helpScreen;
    private FullScreenAd        adScreen;

    private Image[]             menuImages           			= new Image[itemCount];
    private Sprite[]			menuSprites			    	= new Sprite[itemCount];
    private SplashCanvas 		splashScreen;

    private boolean orientationOk;

// On/off state of the toggle menu item
    private static boolean toggled;

// For background image
    private static Image        backgroundImage;


    public MainMenuCanvas(final Pribevel app) {
        setFullScreenMode(true);
        orientationOk = true;

        new Startup();
        splashScreen = new SplashCanvas();
        this.app = app;
        gameScreen = new GameScreen(this);
        scoresScreen = new ScoresScreen(this);
        helpScreen = new HelpScreen(this);
        // Built before loadImages, which calls setScreenSize on it.
        try {
            adScreen = new FullScreenAd(this.app, this);
        } catch (Exception e) {
            System.out.println("Exception here : " + e);
        }

        adLoader = new AdClient(this.app,
            Settings.siteId, getWidth(), getHeight(),
            this, Settings.screenId, "false");

        toggled = true;
        // loadImages must run before createSprites, which cuts frames from menuImages. It must
        // also run before the next assignment, which copies the defaultAdImage set there.
        loadImages();
        createSprites();

	topAdImage = bottomAdImage = defaultAdImage;

 	bottomAdUrl = "http://www.acmegames.example/";
    topAdUrl = "http://www.acmegames.example/";
        // Asked for only now, so that the defaults above can't overwrite an ad that came first.
        adLoader.fetchAds();
        if (timer == null) {
            timer = new Timer();
			timer.schedule(new RepaintTask(this), 5000, 500);
        }

    }

    public final void requestAd() {
        adLoader.fetchAds();
    }

    /**
     * One ad fills both banners: element 0 is the image and element 1 its URL. A null image falls
     * back to defaultAdImage and the fixed site URL.
     */
    public final void adsReceived(final Vector ads) {
		topAdImage = (Image) ads.elementAt(0);
		topAdUrl = (String) ads.elementAt(1);
		bottomAdImage = (Image) ads.elementAt(0);
		bottomAdUrl = (String) ads.elementAt(1);

		if (topAdImage == null) {
			topAdImage = defaultAdImage;
 			topAdUrl = "http://www.acmegames.example/";
		}

		if (bottomAdImage == null) {
			bottomAdImage = defaultAdImage;
			bottomAdUrl = "http://www.acmegames.example/";
		}

    }

    public final void adsReceivedError(final int errorCode) {
    	try {
    		bottomAdImage = topAdImage = defaultAdImage;
 			topAdUrl = "http://www.acmegames.example/";
 			bottomAdUrl = "http://www.acmegames.example/";
    }catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Only the exact Settings size counts as correct. Any other size, such as a rotated screen,
     * sets orientationOk false, so paint shows the warning and input is dropped.
     */
    protected final void sizeChanged(int neww, int newh)
    {
		if(neww == Settings.screenWidth && newh == Settings.screenHeight){
			this.orientationOk = true;
		} else {
			this.orientationOk = false;
		}
    }

    private void loadImages() {
        try {
            defaultAdImage = ImageUtil.resize(Image.createImage("/res/add.png"), width, 35);

           	// Item 0 is larger than the others, and item 3 is twice as wide as items 1, 2 and 4.
           	// On 240x320, item 0 is 100 by 50 (50 doubled), items 1, 2 and 4 are 60 by 30, and
           	// item 3 is 120 by 30.
           	for(int i=0;i<itemCount;i++) {
		           	if(i==0) {
  			           	int w = (int)(width*0.20833333333333337d)*2;
            	       	int h = (int)(height*0.15625d);
			   				menuImages[i] = ImageUtil.resize(Image.createImage("/res/menu/"+i+".png"), w, h);
			   		} else {
		           			int w = (int)(width*0.1250d)*2;
            		   		int h = (int)(height*0.09375d);
			            	if(i == 3) {
				            	menuImages[i] = ImageUtil.resize(Image.createImage("/res/menu/"+i+".png"), w*2, h);
				            } else {
				            	menuImages[i] = ImageUtil.resize(Image.createImage("/res/menu/"+i+".png"), w, h);
				            }
			   		}
            }
			backgroundImage = ImageUtil.resize(Image.createImage("/res/background.png"), width, height);
			adScreen.setScreenSize(width, height);
        } catch (Exception ex)
        {
            System.out.println("" + ex.toString());
        }
    }

/**
 * Item 3 is cut into four frames and the rest into two. On 240x320 every frame of items 1 to 4 is
 * 30 wide and item 0's frames are 50 wide. keyPressed uses item 3's frame 2 when toggled turns
 * off.
 */
private void createSprites(){
                for(int i=0;i<itemCount;i++) {
	               	if(i == 3) {
                			menuSprites[i] = new Sprite(menuImages[i], menuImages[i].getWidth() / 4, menuImages[i].getHeight());
	               	} else {
		               	menuSprites[i] = new Sprite(menuImages[i], menuImages[i].getWidth() / 2, menuImages[i].getHeight());
					}
                }
}

    public final void paint(final Graphics g) {

				if(orientationOk) {


	            g.setColor(255, 255, 255);
		        g.fillRect(0, 0, width, height);
				// GameCanvas.screenImage is scaled to the layout size on every paint and fills the
				// screen behind everything else.
				g.drawImage(ImageUtil.resize(GameCanvas.screenImage, width, height), width / 2, height / 2, (g.HCENTER | g.VCENTER));


				g.setClip(0, 0, width, height);
				g.setColor(255, 255, 255);

				if (currentState != stateMenu)
				g.drawImage(backgroundImage, this.width / 2, this.height / 2, (g.HCENTER | g.VCENTER));

				// Banners appear only on the game, scores and help screens. The top one has its
				// bottom edge at y 35 and the bottom one has its top edge 35 above the bottom. A
				// yellow line marks the top banner when selected is 0.
				if(	currentState != stateAd &&  currentState != stateMenu ) {
					try {
						if ( selected == 0 ) {
							g.setColor(246, 234, 46);
							g.fillRect(0, 35, this.width, 2);
						}

						if ( selected == itemCount + 1 ) {
							g.setColor(246, 234, 46);
							g.fillRect(0, this.height - 2 - 35, this.width, 2);
						}

            			g.drawImage(bottomAdImage , this.width / 2, this.height - 35, (g.TOP | g.HCENTER));
            			g.drawImage(topAdImage , this.width / 2, 35, (g.BOTTOM | g.HCENTER));
            		} catch (Exception e) {
					}
				}

	            if (currentState == stateMenu) {
						// Draw Menu items
		                	for (int i = 0; i < itemCount; i++) {
	                       		if( i== 0) {
		                       		// Item 0 sits apart, and items 1 to 4 form a right-aligned
		                       		// bottom row. On 240x320, item 0 is at (165,240) and items 1
		                       		// to 4 are at x 120, 150, 180 and 210, all at y 290.
		                       		menuSprites[i].setPosition(width-(3*menuSprites[i].getWidth())/2 , 3*height/4);
		                       	} else if( i== 1) {
                           			menuSprites[i].setPosition(width-4*menuSprites[i].getWidth() , height-menuSprites[i].getHeight());
		                       	}else if( i== 2) {
                           			menuSprites[i].setPosition(width-3*menuSprites[i].getWidth() , height-menuSprites[i].getHeight());
		                       	}else if( i== 3) {
                           			menuSprites[i].setPosition(width-2*menuSprites[i].getWidth() , height-menuSprites[i].getHeight());
					} else if( i== 4) {
                           			menuSprites[i].setPosition(width-menuSprites[i].getWidth() , height-menuSprites[i].getHeight());
					}
				}
		            // Frame changes made in this loop are seen by sprites painted later in it and
		            // by the next paint. The selected sprite is on frame 1, or frame 3 for the toggle
		            // item (3) while toggled is off, and is left on frame 1 afterwards.
		            for (int i = 0; i < itemCount; i++) {
						menuSprites[i].paint(g);
						menuSprites[i].setFrame(0);
						if(selected == 3){
								if(toggled){
									menuSprites[selected].setFrame(1);
								} else {
									menuSprites[selected].setFrame(3);
								}
						} else {
							menuSprites[selected].setFrame(1);
						}
					}
					menuSprites[selected].setFrame(1);
            } else if (currentState == stateGame) {
                //Draw game contents
                gameScreen .paint(g);
            } else if (currentState == stateScores) {
                scoresScreen .paint(g);
            } else if (currentState == stateHelp) {
                helpScreen .paint(g);
            } else if (currentState == stateAd) {
                adScreen.paintAd(g);
            }
            else if (currentState == stateExit) {
                // An exit requested from the menu is carried out here: state returns to the menu
                // before app.onExitSelected is called.
                currentState = stateMenu;
                app.onExitSelected();
            }
            } else {
            g.setColor(25, 25, 25);
	        g.fillRect(0, 0, getWidth(), getHeight());
	        g.setColor(255, 255, 255);
	        g.drawString("screen orientation change", getWidth()/2, 55, g.HCENTER | g.TOP );
	        g.drawString("is not supported", getWidth()/2, 75, g.HCENTER | g.TOP );
	        g.drawString("Please switch back to", getWidth()/2, 95, g.HCENTER | g.TOP );
	        g.drawString("previous screen orientation", getWidth()/2, 115, g.HCENTER | g.TOP );
            }
    }

    public final void repaintNow(){
                    repaint();
                    serviceRepaints();
    }

    protected final void keyPressed(final int keyCode) {
		if( orientationOk){
	            // Key -5 activates the selected item: 0 exits, 1 opens scores, 2 opens the game, 3
	            // flips toggled and stays on the menu, and 4 shows the splash in leaving mode.
	            // Keys -1 and -2 move the selection with wrap-around; for example, -1 from 0 goes
	            // to 4.
	            if (currentState == stateMenu) {
	                switch(keyCode) {
	                    case -5:
	                        if ( selected == 0 ) {
	                            app.setState(stateExit);
	                        } else if (selected == 1) {
	                            app.setState(stateScores);
	                        } else if (selected == 2) {
	                            app.setState(stateGame);
	                        } else if (selected == 3) {
	              			    app.setState(stateMenu);
					if(toggled) {
						toggled = false;
						menuSprites[selected].setFrame(2);
					}else {
						toggled = true;
					}
							
	                        } else if (selected == 4) {
	                           // With startMenu false, the splash ends in app.exitApp, either
	                           // directly or through its Exit command.
	                           splashScreen.show(app, false);
	                           Display.getDisplay(app).setCurrent(splashScreen);
	                        }
	                        break;
	                    case -1:
	                        selected--;
	                        if ( selected < 0 ) {
	                            selected = itemCount - 1;
	                        }
	                        break;
	                    case -2:
	                        selected++;
	                        if ( selected >= itemCount ) {
	                            selected = 0;
	                        }
	                        break;
	                    default:
                            break;
                }
            } else if (currentState == stateGame) {
                gameScreen.handleKey(keyCode);
            } else if (currentState == stateScores) {
                scoresScreen.handleKey(keyCode);
            } else if (currentState == stateHelp) {
                helpScreen.handleKey(keyCode);
            } else if (currentState == stateAd) {
                adScreen.handleKey(keyCode);
            }
           // Every key repaints at once, but only while orientationOk is true.
           repaintNow();
         }
    }

    protected final void pointerPressed(final int pointX, final int pointY) {
		if( orientationOk ) {
	            if (currentState == stateMenu) {

		            	// Bounds are strict, and the last sprite that contains the point wins.
		            	// keyPressed(-5) then activates it; a miss activates nothing.
		            	boolean hit = false;
		            	for(int i=0;i<itemCount;i++) {
			                  if(	pointX > menuSprites[i].getX()
			                  	&& pointX < menuSprites[i].getX()+menuSprites[i].getWidth()
			                  	&& pointY > menuSprites[i].getY()
			                  	&& pointY < menuSprites[i].getY()+menuSprites[i].getHeight() )
			                  {
			                  		selected = i;
			                  		hit = true;
			                  	}
		                }
		                if (hit)
 	                	keyPressed(-5);
	            } else if (currentState == stateGame) {
	                gameScreen.handlePointer(pointX,pointY);
	            } else if (currentState == stateScores) {
	                scoresScreen.handlePointer(pointX,pointY);
	            } else if (currentState == stateHelp) {
	                helpScreen.handlePointer(pointX,pointY);
	            } else if (currentState == stateAd) {
	                adScreen.handlePointer(pointX,pointY);
	            }
            repaintNow();
            }
    }

    /**
     * Releases and drags are ignored.
     */
    protected final void pointerReleased(final int pointX, final int pointY) {
    
    }   
    protected final void pointerDragged(final int pointX, final int pointY) {
    }
}
