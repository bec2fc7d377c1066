/*
 * The Knight's Tour game, opened from the menu and played with taps at cell centres. On the 3x3
 * board each cell is 80 pixels square.
 */
package pribevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static pribevel.Emulator.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

/**
 * Each test opens the game from the menu, passes the ready screen and picks a mode, then taps
 * cells or presses keys and checks sampled colours, saved ScoreStore values and URL requests.
 * Record stores last between tests in this class, so tests that depend on HighScore or LostGames
 * reset them first. The game field keeps the canvas under test so that the After method can reach
 * it.
 */
public class GameTest {

    /**
     * This is the colour of a visited cell, sampled at the cell's centre.
     */
    private static final int VISITED = 0x9696FF;
    /** A knight's tour of the eight cells around the centre, from the top-left one. */
    private static final int[][] TOUR = {{1, 2}, {2, 0}, {0, 1}, {2, 2}, {1, 0}, {0, 2}, {2, 1}};

    /**
     * Set by openGame, and used by tick to run the clock and by the After method to pause.
     */
    private KnightTourCanvas game;

    @After
    public void pauseTheOldGame() {
        // Its clock goes on in this JVM, and the running flag is shared by every game.
        if (game != null) {
            // Called on the canvas itself rather than through Emulator.key, which needs a live
            // display.
            game.keyPressed(Canvas.KEY_STAR);
        }
    }

    @Test
    public void theReadyScreenThenTheModeScreenStartTheBoard() throws Exception {
        openGame();
        // A tap at 120,80 leaves the ready screen for the mode screen, and a tap at x 60 picks its
        // left half.
        assertEquals(colour("/res/items/score/ready.png"), colour(120, 100));
        tap(120, 80);
        assertEquals(colour("/res/items/score/gamemode.png"), colour(120, 160));
        tap(60, 160);
        // The knight starts in the top-left cell, centre 40,40, and the centre cell at 120,120
        // already shows the visited colour.
        assertEquals(colour("/res/gameplay/knight.png"), colour(40, 40));
        assertEquals(VISITED, colour(120, 120));
    }

    @Test
    public void onlyAKnightsMoveMovesTheKnight() throws Exception {
        ScoreStore.save("HighScore", "");
        play(true);
        int knight = colour("/res/gameplay/knight.png");
        // These are the six cells a knight cannot reach from 0,0 in one move; each tap must leave
        // the knight where it is.
        int[][] others = {{0, 1}, {1, 0}, {1, 1}, {2, 2}, {0, 2}, {2, 0}};
        for (int[] cell : others) {
            tapCell(cell[0], cell[1]);
            assertEquals(knight, colour(40, 40));
        }
        // Row 1, column 2 is a knight's move away; the knight shows at its centre, 200,120, and
        // the old cell turns visited.
        tapCell(1, 2);
        assertEquals(knight, colour(200, 120));
        assertEquals(VISITED, colour(40, 40));
        // One move in move-budget mode saves a score of 1.0.
        await("the score of one move", () -> ScoreStore.load("HighScore").equals("1.0"));
    }

    @Test
    public void visitingEveryCellWinsAndTheHighScoreOutlivesARestart() throws Exception {
        ScoreStore.save("HighScore", "");
        ScoreStore.save("LostGames", "");
        Pribevel app = play(false);
        // The seven moves in TOUR, plus the starting cell, visit all eight cells around the
        // centre.
        for (int[] cell : TOUR) {
            tapCell(cell[0], cell[1]);
        }
        awaitGameOver();
        // Running the clock past the timer after the win must not count a loss.
        tick();
        assertEquals("", ScoreStore.load("LostGames"));
        assertEquals("7.0", ScoreStore.load("HighScore"));
        // The right soft key ends the MIDlet; the restart after it reads the score back from the
        // record store files.
        key(RIGHT_SOFT);
        await("the MIDlet to end", () -> ended(app));
        startToMenu();
        assertEquals("7.0", ScoreStore.load("HighScore"));
    }

    @Test
    public void theMoveBudgetRunsOutWhenRevisitsBringNoWin() throws Exception {
        ScoreStore.save("LostGames", "");
        play(true);
        // Fifty moves that are all revisits use up the move budget, so one loss is counted and
        // 50.0 is saved as the high score.
        for (int i = 0; i < 25; i++) {
            tapCell(1, 2);
            tapCell(0, 0);
        }
        awaitGameOver();
        assertEquals("1", ScoreStore.load("LostGames"));
        assertEquals("50.0", ScoreStore.load("HighScore"));
        // On the game-over screen, a tap near the top at y 15 opens the game's page.
        expectOpen(Promo.appUrl, () -> tap(120, 15));
    }

    @Test
    public void theTimerRunsOut() throws Exception {
        ScoreStore.save("LostGames", "");
        play(false);
        // No move is made, so only the clock can end this game.
        tick();
        awaitGameOver();
        assertEquals("1", ScoreStore.load("LostGames"));
    }

    @Test
    public void theThirdLostGameAsksToRate() {
        // Two saved losses make the timer's loss the third, so checkRateMe shows its Alert.
        ScoreStore.save("LostGames", "2");
        Pribevel app = play(false);
        tick();
        await("the rate-me alert", () -> current() instanceof Alert);
        assertEquals(asList("Rate", "Later"), commands());
        command("Later");
        // Later goes back to the screen that was current when the Alert opened, which is the game
        // canvas.
        await("the game again", () -> current() == game);

        // Resetting to 2 lets a direct checkRateMe call reach 3 again, this time to test the Rate
        // command.
        ScoreStore.save("LostGames", "2");
        app.checkRateMe();
        await("the rate-me alert", () -> current() instanceof Alert);
        expectOpen(Promo.storeUrl, () -> command("Rate"));
        await("the game again", () -> current() == game);
    }

    @Test
    public void starPausesHashResumesAndSelectOpensTheLinks() throws Exception {
        play(false);
        int pause = colour("/res/items/score/pause.png");
        // Star shows the pause image at the board's centre and pound brings the board back.
        key(Canvas.KEY_STAR);
        assertEquals(pause, colour(120, 150));
        key(Canvas.KEY_POUND);
        assertEquals(VISITED, colour(120, 150));
        // Then UP and SELECT open the game's page, two DOWNs and SELECT open the store, and after
        // one more UP the pause image shows until SELECT resumes.
        key(UP);
        expectOpen(Promo.appUrl, () -> key(SELECT));
        key(DOWN);
        key(DOWN);
        expectOpen(Promo.storeUrl, () -> key(SELECT));
        key(UP);
        assertEquals(pause, colour(120, 150));
        key(SELECT);
        assertEquals(VISITED, colour(120, 150));
    }

    @Test
    public void theBottomLinkOpensTheStoreAndTheExitIconOrRightSoftKeyEnds() {
        Pribevel app = play(true);
        // On the bottom strip, a tap at x 100 opens the store and a tap at x 225 hits the exit
        // icon.
        expectOpen(Promo.storeUrl, () -> tap(100, 305));
        tap(225, 305);
        await("the MIDlet to end", () -> ended(app));
        Pribevel again = play(true);
        key(RIGHT_SOFT);
        await("the MIDlet to end", () -> ended(again));
    }

    @Test
    public void anotherScreenSizeShowsTheWarningAndStopsTheClockUntilTurnedBack() throws Exception {
        ScoreStore.save("LostGames", "");
        play(false);
        int knight = colour("/res/gameplay/knight.png");
        turn(320, 240);
        // At 320x240 the corner shows one flat colour instead of the board.
        assertEquals(0x191919, colour(5, 5));
        // The clock stands still while the screen is turned, so 1600 updates count no loss.
        tick();
        turn(240, 320);
        assertEquals(knight, colour(40, 40));
        assertEquals("", ScoreStore.load("LostGames"));
        // Turned back, the game goes on from where it was and still takes moves.
        tapCell(1, 2);
        assertEquals(knight, colour(200, 120));
    }

    private Pribevel openGame() {
        Pribevel app = startToMenu();
        key(DOWN);
        key(DOWN);
        key(SELECT);
        // One paint lets GameScreen put the canvas on the Display, as the device would.
        screen();
        await("the game", () -> current() instanceof KnightTourCanvas);
        game = (KnightTourCanvas) current();
        return app;
    }

    /** Opens the game and starts a mode: the move budget on the left, the timer on the right. */
    private Pribevel play(boolean moveBudget) {
        Pribevel app = openGame();
        // A tap at 120,80 passes the ready screen; at y 160, x 60 or 180 picks the left or right
        // half of the mode screen.
        tap(120, 80);
        tap(moveBudget ? 60 : 180, 160);
        return app;
    }

    private static void tapCell(int row, int column) {
        // Cells are 80 pixels, so row r, column c is centred at 40+80c, 40+80r; cell 1,2 is tapped
        // at 200,120.
        tap(40 + 80 * column, 40 + 80 * row);
    }

    /** Runs the game's clock for more than the timer's 100 seconds. */
    private void tick() {
        for (int i = 0; i < 1600; i++) {
            game.update();
        }
    }

    private static void awaitGameOver() throws Exception {
        // The game-over screen is recognised by the score decorator's colour at 5,100.
        int gameOver = colour("/res/items/decorator/score.png");
        await("the game-over screen", () -> colour(5, 100) == gameOver);
    }
}
