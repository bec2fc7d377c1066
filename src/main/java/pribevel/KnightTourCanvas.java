/*
 * Runs a touch-driven knight's tour puzzle on a square grid of cells. The player taps cells a
 * knight's move away from the last one, each newly reached cell is marked visited, covering the
 * grid wins, and running out of the time or move budget loses. loadLevel builds the grid geometry
 * and visited flags, and pointerPressed checks moves and steps through splash, mode choice and
 * play. update ticks the countdown and decides win or loss, and paint draws whichever phase the
 * boolean flags select. Those flags, with running and pause, are the shared state, and keyPressed
 * moves a small selection that pauses and resumes play.
 */
package pribevel;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KnightTourCanvas extends Canvas {

    // game settings
    private Timer gameTimer;
    private int startIndex = 1;
    public int canvasH = Settings.screenHeight;
    public int canvasW = Settings.screenWidth;
    private int selectedItem = 1;
    private int minItem;
    private int maxItem;
    /**
     * Element 0 lowers minItem to 0 and element 1 raises maxItem to startIndex + 1. With both true
     * the selection cycles over 0, 1 and 2, and keyPressed's -5 key opens the app link at 0 and
     * the store link at 2.
     */
    private static boolean[] hasUpperLowerBounds = {true, true};
    private boolean supportedCanvas = true;

    // fonts
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Only PLAY is drawn. For any other state value, paint clears the background and draws nothing
	 * more.
	 */
	private static int PLAY = 1;
	private static int MENU = 2;
	private static int H_ABOUT = 3;
	private static int state = PLAY;

    // objects
    private Pribevel midlet;
    private unnamed.GameBoard gameBoard;
    private unnamed.Player person;
    /**
     * Board size index per mode: timer mode uses levelOne and moves mode uses levelTwo, and each
     * grows by one when that mode is won. reset keeps them, so the next board in that mode is one
     * cell wider and taller.
     */
    private int levelOne = 0;
    private int levelTwo = 0;
    private int maxRows;
    private int maxColumns;
    /**
     * These start as 0 by 0 arrays because maxRows and maxColumns are still 0 when fields are
     * initialised. loadLevel replaces all three with arrays sized for the level, with x and y
     * holding each cell's top-left pixel corner.
     */
    private int x[][] = new int[maxRows][maxColumns];
    private int y[][] = new int[maxRows][maxColumns];
    private boolean visited[][] = new boolean[maxRows][maxColumns];
    private int cellX;
    private int cellY;
    public int cellWidth;
    private int cellHeight;
    private int framecounter;
    private double highScore = 0;

    // booleans
    private boolean showGameWon;
    private static boolean running;
    private boolean runningBeforeTurn;
    private boolean showGameLost;
    private boolean pause;
    private boolean splash;
    private boolean showGameOver;
    public static Image splashImage;
    private static Image gameoverImage;
    private static Image pauseImage;
    private Image backImage;
    private int touchedRow;
    private int touchedColumn;
    /**
     * Row and column of the knight's last accepted cell. Each tap is checked against them, and
     * loadLevel puts them back at the top-left corner.
     */
    private int clickR;
    private int clickC;
    private Image scoreImage;
    private Image movesImage;
    private Image timeImage;
    private double score;
    /**
     * Starts at 100 on reset, and update lowers it once every 15 active calls, only in timer mode.
     */
    private int timeLeft;
    private int movesLeft;
    private boolean freeCountdown;
    private Image winImage;
    private int ticks;
    private boolean ready;
    private Image modeImage;
    private Image bgImage;
    private boolean movesMode;
    private boolean timerMode;
    /**
     * Counts cells newly marked visited, not counting the start cell. update declares the win when
     * it reaches maxRows * maxColumns - 1.
     */
    private int counter;

    /**
     * Loads both levels in turn, so the board left in place has levelTwo's size. pointerPressed
     * loads the chosen mode's level again once a mode is picked.
     */
    KnightTourCanvas(Pribevel _midlet) {
		setFullScreenMode(true);
		midlet = _midlet;
        gameBoard = new unnamed.GameBoard(this);
        new unnamed.GameInit();
        maxRows = levelOne + 3;
        maxColumns = levelOne + 3;
        loadLevel(levelOne);
        loadLevel(levelTwo);
        person = new unnamed.Player(this);
        if (hasUpperLowerBounds[0]) {
            minItem = 0;
        } else {
            minItem = 1;
        }
        if (hasUpperLowerBounds[1]) {
            maxItem = startIndex + 1;
        } else {
            maxItem = startIndex;
        }
        loadImages();
        createSprite();
        reset();
        System.out.println("@@@@@@@@@@@@@");
        // The Timer is created once here and runs a MenuRefreshTask first after 100 ms and then
        // every 50 ms.
        if(gameTimer==null){
      		gameTimer=new Timer();
      		gameTimer.schedule(new MenuRefreshTask(this), 100, 50);
      	}
    }

    /**
     * Returns to the splash phase with fresh budgets (100 time units, 50 moves) and a zero score,
     * and rebuilds the board. levelOne and levelTwo are left as they are, so progress from earlier
     * wins carries over.
     */
    public final void reset() {
        running = false;
        showGameLost = false;
        showGameWon = false;
        pause = false;
        ready = false;
        movesMode = false;
        timerMode = false;
        showGameOver = false;
        freeCountdown = false;
        splash = true;
        selectedItem = 1;
        this.framecounter = 0;
        score = 0;
        timeLeft = 100;
        movesLeft = 50;
        loadLevel(levelOne);
        loadLevel(levelTwo);
    }

    /**
     * Builds a (level + 3)-square board and its pixel grid. Cells are square because both sizes
     * divide canvasW: for a 240-pixel-wide canvas at level 0, cells are 80 by 80, and cell row 2,
     * column 1 has its corner at x 80, y 160.
     */
    private void loadLevel(int level) {
        System.out.println("levelNo   =" + level);
        {
            maxColumns = level + 3;
            maxRows = level + 3;
        }
        cellWidth = canvasW / maxColumns;
        cellHeight = canvasW / maxRows;
        counter = 0;
        cellX = 0;
        cellY = 0;
        x = new int[maxRows][maxColumns];
        y = new int[maxRows][maxColumns];
        visited = new boolean[maxRows][maxColumns];
        for (int i = 0; i < maxRows; i++) {
            for (int j = 0; j < maxColumns; j++) {
                {
                    visited[i][j] = false;
                    {
                        System.out.println("rowNo     " + i);
                    }
                }
            }
        }
        // On the 3 by 3 board no knight's move reaches the centre, so it is pre-marked and
        // counted. The win target of 8 is then met by the centre plus the 7 outer cells other than
        // the start.
        if (level == 0) {
            visited[1][1] = true;
            counter = 1;
        }
        // Walks row by row, advancing cellX per column and cellY per row and resetting cellX at
        // each row start, so x[i][j] = j * cellWidth and y[i][j] = i * cellHeight.
        for (int i = 0; i < maxRows; i++) {
            for (int j = 0; j < maxColumns; j++) {
                x[i][j] = cellX;
                y[i][j] = cellY;
                cellX += cellWidth;
            }
            {
                cellX = 0;
            }
            cellY += cellHeight;
        }
        {
            // The knight starts at the top-left cell, which is marked visited but not added to
            // counter.
            clickR = 0;
            clickC = 0;
        }
        try {
            visited[clickR][clickC] = true;
        } catch (Exception e) {
            System.out.println("Exception in booleans       -----------" + e);
        }
        // The player's image and sprite are reloaded for each board. Any failure here is only
        // printed, and the board itself is already built.
        try {
            person.loadImage();
            person.createSprite();
            person.setPosition(clickR, clickC);
        } catch (Exception e) {
            System.out.println("Exception in set position     -----------" + e + "111111111" + clickR + "1111111111" + clickC);
        }
    }

    protected final void sizeChanged(int w, int h) {
        // Any size other than the configured one, such as after rotation, blocks drawing and input
        // until the original size comes back, and then play goes on as it was.
        if (w != Settings.screenWidth || h != Settings.screenHeight)
		{
            // runningBeforeTurn is captured only on the change into an unsupported size, so
            // further odd sizes don't overwrite it with the false that paint sets meanwhile.
            if (supportedCanvas) runningBeforeTurn = running;
            supportedCanvas = false;
        } else {
            if (!supportedCanvas) running = runningBeforeTurn;
            supportedCanvas = true;
        }
    }

    protected final void paint(Graphics g) {
        // running is cleared here so update stops advancing the timer while the warning is shown;
        // sizeChanged restores it when the size comes back.
        if (supportedCanvas == false) {
            running = false;
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
            return;
        }
        // Everything below is cleared and clipped to the configured canvas size rather than the
        // size the device reports.
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, canvasW, canvasH);
        g.setClip(0, 0, canvasW, canvasH);
        g.setColor(255, 255, 255);
        //---------------game rendering----------------------------------------------------------
        if (state == PLAY) {

            gameBoard.draw(g);
            // The grid appears only after a mode is chosen, since movesMode and timerMode are both
            // false from reset until then.
            if (movesMode) {
                drawBoard(g);
            } else if (timerMode) {
                drawBoard(g);
            }
            // The HUD sits 45 pixels above the bottom, leaving that strip to drawOverlay's logo.
            // The score is centred, and the left slot shows movesLeft or timeLeft depending on the
            // mode.
            if (!showGameOver && !splash) 
            {
                // display of scor image
                g.drawImage(scoreImage, canvasW / 2, canvasH - 45 - scoreImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                 g.setColor(0, 0, 0);
                g.drawString(((int) score + " "), canvasW / 2, canvasH - 45 - scoreImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                System.out.println("moveImage==========" + score);
                g.setColor(0, 0, 0);
                if (movesMode) {
                    g.drawImage(movesImage, 0, canvasH - 45 - movesImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                    g.drawString((movesLeft + " "), movesImage.getWidth() / 2, canvasH - 45 - movesImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                    
                } else if (timerMode) {
                    g.drawImage(timeImage, 0, canvasH - 45 - timeImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                    g.drawString((timeLeft + " "), movesImage.getWidth() / 2, canvasH - 45 - movesImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                }
            }
            {
                if (pause) {
                    g.drawImage(pauseImage, canvasW / 2 - pauseImage.getWidth() / 2, canvasH / 2 - pauseImage.getHeight() / 2, 0);
                }
                if (splash) {
                    g.drawImage(splashImage, 0, -15, Graphics.TOP | Graphics.LEFT);
                } else if (ready) {
                    g.drawImage(bgImage, canvasW / 2 - modeImage.getWidth() / 2, canvasH / 2 - modeImage.getHeight() / 2, 0);
                    g.drawImage(modeImage, canvasW / 2 - modeImage.getWidth() / 2, canvasH / 2 - modeImage.getHeight() / 2, 0);
                }

                // Win and loss banners are timed by framecounter: each paint adds one until it
                // reaches a multiple of 40, and then the banner gives way to the game-over screen.
                // If update left framecounter at 57, the banner shows for 23 paints; at an exact
                // multiple it is skipped at once.
                if (showGameWon) {
                    if (this.framecounter % 40 == 0) {
                        this.framecounter = 0;
                        showGameWon = false;
                        showGameOver = true;
                    } else {
                        if (showGameWon) {
                            g.drawImage(winImage, getWidth() / 2 - winImage.getWidth() / 2,
                                    getHeight() / 2 - winImage.getHeight() / 2, 0);
                        }
                        this.framecounter++;
                    }
                }
                if (showGameLost) {
                    if (this.framecounter % 40 == 0) {
                        this.framecounter = 0;
                        showGameLost = false;
                        showGameOver = true;
                    } else {
                        if (showGameLost) {
                            g.drawImage(gameoverImage, getWidth() / 2 - gameoverImage.getWidth() / 2,
                                    getHeight() / 2 - gameoverImage.getHeight() / 2, 0);
                        }
                        this.framecounter++;
                    }
                }
                if (showGameOver) {
                    g.drawImage(backImage, 0, 0, 0);
                    g.setFont(font);
                    g.setColor(0, 0, 0);
                    // Score text is placed by screen-height bucket. At 240 by 320 both values are
                    // centred at x 160, with the high score at y 106 and the score at y 180.
                    if (canvasH == 320) {
                        g.drawString("" + highScore, 2 * canvasW / 3, canvasH / 3, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 2 * canvasW / 3, canvasH / 2 + canvasH / 16, Graphics.HCENTER | Graphics.TOP);
                    } else if (canvasH == 400) {
                        g.drawString("" + highScore, 2 * canvasW / 3, canvasH / 3, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 2 * canvasW / 3, canvasH / 2 + canvasH / 16, Graphics.HCENTER | Graphics.TOP);
                    } else if (canvasH > 400) {
                        g.drawString("" + highScore, 2 * canvasW / 3, canvasH / 3 + canvasH / 32 + 5, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 2 * canvasW / 3, canvasH / 2 + canvasH / 16 - 5, Graphics.HCENTER | Graphics.TOP);
                    } else if (canvasH < 320) {
                        g.drawString("" + highScore, 2 * canvasW / 3, canvasH / 3 + canvasH / 32 - 5, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("" + score, 2 * canvasW / 3, canvasH / 2 + canvasH / 32 - 5, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                /////Draw Logos
                drawOverlay(g);
            }

            // Drawn last so the exit button sits on top in every phase. pointerPressed's
            // bottom-right hit test matches this placement.
            g.drawImage(ImageUtil.exitImage, canvasW - ImageUtil.exitImage.getWidth(), canvasH - ImageUtil.exitImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

 
    /**
     * Fills visited cells light blue and the others white, then draws the player. Every cell is
     * outlined in black last, so grid lines stay on top of the fills and the sprite. Failures in
     * the first two steps are logged and drawing continues.
     */
    private void drawBoard(Graphics g) {
        try {
            for (int i = 0; i < maxRows; i++) {
                for (int j = 0; j < maxColumns; j++) {
                    if (visited[i][j]) {
                        g.setColor(150, 150, 255);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    g.fillRect(x[i][j], y[i][j], cellWidth, cellHeight);
                }
            }

            person.getSprite().setFrame(2);
        } catch (Exception e) {
            System.out.println("E11111111111   =" + e + "maxRows  =" + maxRows + "maxColumns    =" + maxColumns);
        }
        try {
            person.draw(g);
        } catch (Exception e) {
            System.out.println("E222222222  =" + e + "maxRows  =" + maxRows + "maxColumns    =" + maxColumns);
        }
        for (int i = 0; i < maxRows; i++) {
            for (int j = 0; j < maxColumns; j++) {
                g.setColor(0, 0, 0);
                g.drawRect(x[i][j], y[i][j], cellWidth, cellHeight);
            }
        }
    }

    /**
     * Acts only while play is running with no banner, pause or splash up. It checks for a win
     * first, then ticks the countdown, then checks the budgets, and finally syncs the stored high
     * score.
     */
    public final void update() {
        if (running && !showGameWon && !showGameLost && !showGameOver && !pause && !splash) {
            // On a 4 by 4 board the win comes when counter reaches 15, once every cell other than
            // the start has been newly visited. The won mode's level index grows for the next
            // board.
            if (counter == maxColumns * maxRows - 1) {
                showGameWon = true;
                if (timerMode) {
                    levelOne++;
                } else if (movesMode) {
                    levelTwo++;
                }
                counter = 0;
                running = false;
            }
            if (ticks % 15 == 0 && timeLeft > 0 && timerMode) {
                timeLeft--;
            }
            ticks++;

            // framecounter wraps to 0 past 10000, and paint's banner timing only uses its value
            // modulo 40.
            if (this.framecounter > 10000) {
                this.framecounter = 0;
            } else {
                this.framecounter++;
            }
            // Either limit reaching zero ends the game: the time budget in one mode or the move
            // budget (movesLeft, 50 at reset) in the other. Both branches in pointerPressed
            // decrement movesLeft on every legal move.
            if (timeLeft <= 0 || movesLeft <= 0) {
                showGameLost = true;
                midlet.checkRateMe();
               
                running = false;
            }
            // The stored high score is read back on every active update. An empty value means none
            // has been saved yet, and a value that fails to parse leaves highScore as it was.
            String hscore;
            hscore = ScoreStore.load("HighScore");
            if (hscore.length() == 0) {
                highScore = 0;
            } else {
                try {
                    // the score is stored in its double form, e.g. "12.0"
                    highScore = Double.parseDouble(hscore);
                } catch (NumberFormatException nfe) {
                }
            }
            // Saves whenever the current score ties or beats the best, or no best exists yet, so
            // while a run leads, the stored best follows the score.
            if (highScore <= score || highScore == 0) {
                highScore = score;
                ScoreStore.save("HighScore", highScore + "");
            }
        }
    }

    /**
     * Scales each asset to a fraction of the canvas. At 240 by 320 the game-over, pause and win
     * banners come out 100 by 50, the score tile 90 by 30, the moves and time tiles 80 by 30, and
     * the mode picker 240 by 150. An IOException stops the remaining loads, so the later fields
     * stay unassigned.
     */
    private void loadImages() {
        try {
            ImageUtil.resize(Image.createImage("/res/add.png"), canvasW, 50);
            gameoverImage = ImageUtil.resize(Image.createImage("/res/items/score/gameover.png"), (int) (canvasW * 0.4166666666666667), (int) (canvasH * 0.15625));
            pauseImage = ImageUtil.resize(Image.createImage("/res/items/score/pause.png"), (int) (canvasW * 0.4166666666666667), (int) (canvasH * 0.15625));
            splashImage = ImageUtil.resize(Image.createImage("/res/items/score/ready.png"), canvasW, canvasH);
            backImage = ImageUtil.resize(Image.createImage("/res/items/decorator/score.png"), canvasW, canvasH);
            scoreImage = ImageUtil.resize(Image.createImage("/res/items/decorator/scor.png"), (int) (canvasW * 0.375), (int) (canvasH * 0.09375));
            movesImage = ImageUtil.resize(Image.createImage("/res/items/decorator/move.png"), (int) (canvasW * 0.3333333333333333), (int) (canvasH * 0.09375));
            timeImage = ImageUtil.resize(Image.createImage("/res/items/decorator/time.png"), (int) (canvasW * 0.3333333333333333), (int) (canvasH * 0.09375));
            winImage = ImageUtil.resize(Image.createImage("/res/items/decorator/win.png"), (int) (canvasW * 0.4166666666666667), (int) (canvasH * 0.15625));
            modeImage = ImageUtil.resize(Image.createImage("/res/items/score/gamemode.png"), canvasW, (int) (canvasH * 0.46875));
            bgImage = ImageUtil.resize(Image.createImage("/res/gameplay/backgrounds/bg.png"), canvasW, canvasH);
            gameBoard.loadImages();
            person.loadImage();
        } catch (IOException e) {
            System.out.println("Exception loadImage-----------MyGameCanvas " + e);
        }
    }

    /**
     * Failures while building the player's sprite are only logged.
     */
    private void createSprite() {
        try {

            person.createSprite();
        } catch (Exception e) {
            System.out.println("Exception in createSprite MyCanvas -----------------" + e);
        }
    }

    protected final void hideNotify() {
    }

    protected final void showNotify() {
    }

    /**
     * Ignored while the screen size is unsupported. Every handled key ends in repaint, so the
     * change shows at once.
     */
    protected final void keyPressed(int keyNum) {

        if (supportedCanvas == false) {
            return;
        }
    	
        if (state == PLAY) {
        	switch (keyNum) {

            case -7: // right soft key - exit
                midlet.exitApp();
                break;

            case KEY_STAR: // * - pause
                pause = true;
                running = false;
                break;
            case KEY_POUND: // # - resume
                pause = false;
                running = true;
                break;

            // Up and down both pause play and move selectedItem by one, wrapping between minItem
            // and maxItem. running is true only when the move lands on startIndex, though pause
            // still holds update there. With the range 0 to 2, up from 0 gives -1, running goes
            // false, and the selection wraps to 2.
            case -1: // up button
                if (!pause) {
                    pause = true;
                }
                selectedItem--;
                if (selectedItem != startIndex) {
                    running = false;
                }
                if (selectedItem == startIndex) {
                    running = true;
                }
                if (selectedItem < minItem) {
                    selectedItem = maxItem;
                }
                if (selectedItem == 1) {
                    if (!pause) {
                        pause = true;
                    }
                }
                break;

            case -2: // down button 
                if (!pause) {
                    pause = true;
                }
                selectedItem++;
                if (selectedItem != startIndex) {
                    running = false;
                }
                if (selectedItem == startIndex) {
                    running = true;
                }
                if (selectedItem > maxItem) {
                    selectedItem = minItem;
                }
                if (selectedItem == 1) {
                    if (!pause && !splash) {
                        pause = true;

                    }
                }
                break;

            // -5 acts on the current item: 0 opens the app link and startIndex + 1 opens the store
            // link. Any other item unpauses play, resets the selection to 1 and resumes running.
            case -5:
                if (selectedItem == 0) {
                    openAppLink();
                    break;
                } else if (selectedItem == startIndex + 1) {
                    openStoreLink();
                    break;
                } else if (pause) {
                    pause = false;
                }
                selectedItem = 1;
                running = true;
                break;
            case KEY_NUM6:
                if (!showGameLost && !pause && !splash) {
                }
                break;
            case KEY_NUM4:
                if (!showGameLost && !pause && !splash) {
                }
                break;
            default:

            }

        } 
        else {
            ((MenuScreen) null).handleKey(keyNum);
        }

        repaint();
    }

    /**
     * Only while running, releasing the right soft key stops play before asking the midlet to
     * exit.
     */
    protected final void keyReleased(int keyNum) {
        if (supportedCanvas == false) {
            return;
        }
        if (running == true) {
            switch (keyNum) {
                case -7: // right soft key - exit
                    running = false;
                    midlet.exitApp();
                    break;
                case KEY_NUM6:
                    break;
                case KEY_NUM4:
                    break;
                default:
            }
        }
    }
    
    /**
     * Draws the logo centred 35 pixels above the bottom and, on the game-over screen, the title
     * anchored by its bottom edge at y 35. Any exception from these draws is swallowed and the
     * frame goes on.
     */
    private void drawOverlay(Graphics g) {
		 try
        {     
           //logo
			g.drawImage(Promo.logoImage, canvasW / 2, canvasH - 35, Graphics.HCENTER | Graphics.TOP);
			//title
			if(showGameOver)
			g.drawImage(Promo.titleImage, canvasW / 2, 35, Graphics.HCENTER|Graphics.BOTTOM);
        }
        catch(Exception e)
        {

        }
	}
    /**
     * Handles a tap in three stages: a knight move on the grid while running, then a phase change,
     * then the fixed hot zones. The hot zones are the bottom-right exit button, the bottom 30
     * pixels for the store link, and, on the game-over screen, the top 30 pixels for the app link.
     * One tap can both move the knight and hit a hot zone.
     */
    protected final void pointerPressed(int x_1, int y_1) {
        
    	if (running && !showGameOver) {
            	// The hit test uses strict bounds, so a tap exactly on a grid line selects no
            	// cell. Cells don't overlap, so at most one cell matches.
            	for (int i=0 ; i < maxRows ; i++) {
                int j=0;
                while (j < maxColumns) {
                    if (x_1 > x[i][j] && x_1 < x[i][j] + cellWidth
                            && y_1 > y[i][j] && y_1 < y[i][j] + cellHeight) {
                        touchedRow = i;
                        touchedColumn = j;

                        // only a knight's move (1 by 2 or 2 by 1) is allowed
                        boolean error = false;
                        // Deltas are taken from the last accepted cell, so from row 0, column 0
                        // only (1,2) and (2,1) pass.
                        int rowDelta = clickR - touchedRow;
                        int columnDelta = clickC - touchedColumn;
                        if ((Math.abs(rowDelta) == 1 && Math.abs(columnDelta) == 2)
                                || (Math.abs(rowDelta) == 2 && Math.abs(columnDelta) == 1)) {
                        } else {
                            error = true;

                        }
                        if (!(error)) {
                            // Every legal move costs one move and earns one point, even onto a
                            // visited cell. Only a first visit raises counter toward the win.
                            person.setPosition(touchedColumn * cellWidth, touchedRow * cellHeight);
                            if (movesMode) {
                                movesLeft = movesLeft - 1;
                                score = score + 1;
                            }
                            if (timerMode) {
                                movesLeft = movesLeft - 1;
                                score = score + 1;
                            }
                            clickR = touchedRow;
                            clickC = touchedColumn;
                            if (!visited[clickR][clickC]) {
                                visited[clickR][clickC] = true;
                                counter++;
                            }
                            System.out.println("counter    =" + counter);
                        }
                    }
                    j++;
                }

            }
        }
        // Only one phase step happens per tap. A tap in the upper half of the splash opens mode
        // choice, and the next tap picks moves mode on the left half or timer mode on the right,
        // each loading its own level index.
        if (splash && y_1 < canvasH / 2 && y_1 > 0) {
            splash = false;
            ready = true;
        } else if (ready && x_1 < canvasW / 2) {
            ready = false;
            movesMode = true;
            loadLevel(levelTwo);
            running = true;
        } else if (ready && x_1 >= canvasW / 2) {
            ready = false;
            timerMode = true;
            loadLevel(levelOne);
            running = true;
        }

		//exit
 		if(x_1 > (canvasW - ImageUtil.exitImage.getWidth()) && y_1 > (canvasH - ImageUtil.exitImage.getHeight()))
 			midlet.exitApp();
 		else
 		//view-more
 			if(y_1 > (canvasH-30))
 				openStoreLink();
 		//show one
 			else if (y_1 > 0 && y_1 < 30 && showGameOver )
 				openAppLink();
      
    }

    protected final void pointerReleased(int arg0, int arg1) {
    }

    /**
     * Pauses and stops play before handing the URL to the platform. A failed request is ignored
     * and the game stays paused.
     */
    private void openAppLink() {
        pause = true;
        running = false;

        try {
            midlet.platformRequest(Promo.appUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Works as openAppLink does, but with the store URL.
     */
    private void openStoreLink() {
        pause = true;
        running = false;

        try {
            midlet.platformRequest(Promo.storeUrl);
        } catch (Exception e) {
        }
    }

}
