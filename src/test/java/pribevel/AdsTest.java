/*
 * The ads, served by the ad network's stand-in from small image files: the startup and leaving
 * splashes, the menu's full-screen ad, and the banners.
 */
package pribevel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pribevel.Emulator.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Serves a flat full-screen ad, a flat banner and a landing URL through system properties once
 * before the tests run. It then drives the device through each place an ad appears, checking
 * sampled colours and the URLs the device is asked to open.
 */
public class AdsTest {

    /**
     * The two ads use different flat colours, so one sampled pixel tells which ad is on screen.
     */
    private static final int FULL = 0xC81E64, BANNER = 0x1EC864;
    private static final String URL = "http://ads.example/landing";

    @BeforeClass
    public static void serveAds() throws Exception {
        System.setProperty("ad.fullscreen", png(200, 200, FULL));
        System.setProperty("ad.banner", png(240, 35, BANNER));
        System.setProperty("ad.url", URL);
    }

    @Test
    public void startupSplashShowsTheAdWithClickThenOptionThenSkip() {
        start();
        await("the splash's ad", () -> current() instanceof SplashCanvas && commands().contains("Click"));
        assertEquals(FULL, colour(120, 160));
        assertEquals(asList("Click", "Option"), commands());
        // Click and a tap on the ad both open the served URL; Option then replaces the commands
        // with Skip alone.
        expectOpen(URL, () -> command("Click"));
        expectOpen(URL, () -> tap(10, 10));
        command("Option");
        assertEquals(asList("Skip"), commands());
        command("Skip");
        await("the main menu", () -> current() instanceof MainMenuCanvas);
    }

    @Test
    public void leavingSplashShowsTheAdThenOptionThenExitEnds() {
        Pribevel app = skipToMenu();
        // The full-screen ad loads on its own thread, so the test waits until its image is set.
        await("the full-screen ad", () -> FullScreenAd.adImage != null);
        // UP from the first item wraps to the leaving splash, which shows the ad before it offers
        // Exit.
        key(UP);
        key(SELECT);
        await("the leaving splash's ad", () -> current() instanceof SplashCanvas && commands().contains("Click"));
        command("Option");
        assertEquals(asList("Exit"), commands());
        command("Exit");
        await("the MIDlet to end", () -> ended(app));
    }

    @Test
    public void aMenuActionShowsTheFullScreenAdFirst() throws Exception {
        skipToMenu();
        MainMenuCanvas menu = (MainMenuCanvas) current();
        await("the full-screen ad", () -> FullScreenAd.adImage != null);
        key(DOWN);
        key(SELECT);
        // With an ad loaded, setState keeps the chosen state and shows the ad first.
        assertEquals(menu.stateAd, menu.currentState);
        assertEquals(FULL, colour(120, 160));
        assertEquals(colour("/res/FullAdIcon/close.png"), colour(12, 282));
        key(UP);
        // UP changes the icon at 12,282 to close1, and SELECT then leaves the ad for state 3.
        assertEquals(colour("/res/FullAdIcon/close1.png"), colour(12, 282));
        key(SELECT);
        assertEquals(3, menu.currentState);

        // SELECT goes back to the menu and a second SELECT reopens the ad; after DOWN then UP,
        // SELECT opens the URL and still goes on to state 3.
        key(SELECT);
        key(SELECT);
        key(DOWN);
        key(UP);
        expectOpen(URL, () -> key(SELECT));
        assertEquals(3, menu.currentState);

        key(SELECT);
        key(SELECT);
        opened.clear();
        // A tap on the close icon goes on to state 3 with no URL opened, which is checked after
        // the ad has been shown once more.
        tap(12, 282);
        assertEquals(3, menu.currentState);
        key(SELECT);
        key(SELECT);
        assertTrue(opened.isEmpty());
        // A tap on the ad's centre opens the URL and also goes on to state 3.
        expectOpen(URL, () -> tap(120, 160));
        assertEquals(3, menu.currentState);
    }

    @Test
    public void bothBannersShowTheServedAdAndOpenItsUrl() {
        skipToMenu();
        MainMenuCanvas menu = (MainMenuCanvas) current();
        await("the full-screen ad", () -> FullScreenAd.adImage != null);
        key(DOWN);
        key(SELECT);
        key(UP);
        key(SELECT);
        assertEquals(3, menu.currentState);
        // Both banners show the served colour, sampled 10 pixels inside the top and bottom edges.
        assertEquals(BANNER, colour(120, 10));
        assertEquals(BANNER, colour(120, 310));
        expectOpen(URL, () -> tap(120, 10));
        expectOpen(URL, () -> tap(120, 310));
    }

    /**
     * Waits for the splash's Option command, skips the ad and then waits for the menu.
     */
    private static Pribevel skipToMenu() {
        Pribevel app = start();
        await("the splash's ad", () -> current() instanceof SplashCanvas && commands().contains("Option"));
        command("Option");
        command("Skip");
        await("the main menu", () -> current() instanceof MainMenuCanvas);
        return app;
    }
}
