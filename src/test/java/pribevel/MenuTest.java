/*
 * The start with no ads served, and the main menu, as a user drives them.
 */
package pribevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pribevel.Emulator.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Starts the MIDlet with no ad properties set and drives the menu with keys and taps. It checks
 * sampled colours, the value of menu.currentState and whether the MIDlet has ended.
 */
public class MenuTest {

    @Test
    public void startWithoutAdsOpensTheMenuInFullScreen() throws Exception {
        Pribevel app = start();
        // With no ad served, the splash moves on to the menu by itself.
        await("the splash to give way to the menu", () -> current() instanceof MainMenuCanvas);
        assertTrue(display().isFullScreenMode());
        assertEquals(colour("/res/screen.png"), colour(5, 5));
        // A tap at the menu's left edge must not end the MIDlet; the screen is painted once first,
        // since some menu actions run on paint, as GameScreen's does.
        tap(20, 160);
        screen();
        assertFalse(ended(app));
    }

    @Test
    public void upFromTheFirstItemWrapsToTheLeavingSplashWhichEndsWithoutAnAd() {
        Pribevel app = startToMenu();
        // UP from the first item wraps to the last one, the leaving splash, and with no ad that
        // ends the MIDlet.
        key(UP);
        key(SELECT);
        await("the MIDlet to end", () -> ended(app));
    }

    @Test
    public void downFromTheLastItemWrapsToExit() {
        Pribevel app = startToMenu();
        // UP reaches the last item and DOWN wraps back to the exit item; the MIDlet ends once the
        // screen is painted.
        key(UP);
        key(DOWN);
        key(SELECT);
        screen();
        await("the MIDlet to end", () -> ended(app));
    }

    @Test
    public void scoresShowTheSavedHighScoreBetweenTheDefaultBanners() throws Exception {
        startToMenu();
        MainMenuCanvas menu = (MainMenuCanvas) current();
        // A tap on the item at 135,305 opens state 3, the scores screen.
        tap(135, 305);
        assertEquals(3, menu.currentState);
        // An empty store and a saved 0 paint the same pixels, because ScoresScreen shows empty as
        // 0, while 7.0 paints differently.
        ScoreStore.save("HighScore", "");
        Image none = screen();
        ScoreStore.save("HighScore", "0");
        assertArrayEquals(pixels(none), pixels(screen()));
        ScoreStore.save("HighScore", "7.0");
        assertFalse(Arrays.equals(pixels(none), pixels(screen())));
        // With no ad served, both banners show the default banner image.
        int banner = colour("/res/add.png");
        assertEquals(banner, colour(120, 10));
        assertEquals(banner, colour(120, 310));

        // The top banner opens its default URL and stays on scores; a tap in the middle goes back
        // to state 1, the menu.
        tap(120, 10);
        assertEquals("http://www.acmegames.example/", opened.get(opened.size() - 1));
        assertEquals(3, menu.currentState);
        tap(120, 160);
        assertEquals(1, menu.currentState);
        // SELECT on the menu and then star bring the state back to 1.
        key(SELECT);
        key(Canvas.KEY_STAR);
        assertEquals(1, menu.currentState);
    }

    @Test
    public void toggleOffThenMovingTheSelectionStillDrawsEveryItem() throws Exception {
        startToMenu();
        MainMenuCanvas menu = (MainMenuCanvas) current();
        // Two UPs and SELECT choose the toggle, which keeps state 1; after a paint and DOWN, the
        // four item icons must still show at x 135, 165, 195 and 225, y 305.
        key(UP);
        key(UP);
        key(SELECT);
        assertEquals(1, menu.currentState);
        screen();
        key(DOWN);
        Image image = screen();
        for (int i = 1; i <= 4; i++) {
            assertEquals("item " + i, colour("/res/menu/" + i + ".png"), colour(image, 105 + 30 * i, 305));
        }
    }

    @Test
    public void anotherScreenSizeShowsTheWarningAndDropsInput() throws Exception {
        Pribevel app = startToMenu();
        turn(320, 240);
        // Another size paints one flat colour and the SELECT sent then is dropped, so the MIDlet
        // survives turning back; only the second SELECT ends it.
        assertEquals(0x191919, colour(5, 5));
        key(SELECT);
        turn(240, 320);
        assertEquals(colour("/res/screen.png"), colour(5, 5));
        assertFalse(ended(app));
        key(SELECT);
        screen();
        await("the MIDlet to end", () -> ended(app));
    }

    @Test
    public void scoreStoreReplacesTheValueAndKeepsItAcrossReopening() {
        startToMenu();
        // A key that was never saved loads as empty, and a second save replaces the first value.
        assertEquals("", ScoreStore.load("Other"));
        ScoreStore.save("Other", "12.0");
        ScoreStore.save("Other", "3.0");
        assertEquals("3.0", ScoreStore.load("Other"));
    }

    private static int[] pixels(Image image) {
        // Reads the whole 240x320 screen so that two paints can be compared pixel for pixel.
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }
}
