/*
 * The MIDlet. It starts with the startup splash, which starts the main menu; every screen ends the
 * MIDlet through exitApp. setState routes a menu action through the full-screen ad when one is
 * loaded. checkRateMe asks for a rating on the third lost game.
 */
package pribevel;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Pribevel extends MIDlet implements CommandListener {

    private boolean started;
    private MainMenuCanvas menu;

    private Command rateCommand;
    private Command laterCommand;
    private Displayable rateReturn;

    protected final void startApp() {
        if (!started) {
            started = true;
            SplashCanvas splash = new SplashCanvas();
            Display.getDisplay(this).setCurrent(splash);
            splash.show(this, true);
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    final void startMainApp() {
        menu = new MainMenuCanvas(this);
        Display.getDisplay(this).setCurrent(menu);
    }

    final void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    final void onExitSelected() {
        exitApp();
    }

    final void setState(int state) {
        if (FullScreenAd.adImage != null) {
            FullScreenAd.pickCloseIndex();
            menu.returnState = state;
            menu.currentState = menu.stateAd;
        } else {
            menu.currentState = state;
        }
    }

    /**
     * Counts lost games in ScoreStore under "LostGames"; the third one asks for a rating.
     */
    final void checkRateMe() {
        String saved = ScoreStore.load("LostGames");
        int lost = (saved.length() == 0 ? 0 : Integer.parseInt(saved)) + 1;
        ScoreStore.save("LostGames", "" + lost);
        if (lost == 3) {
            Display display = Display.getDisplay(this);
            rateReturn = display.getCurrent();
            Alert alert = new Alert("Rate me", "Enjoying the game? Please rate it.", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            rateCommand = new Command("Rate", Command.OK, 1);
            laterCommand = new Command("Later", Command.CANCEL, 2);
            alert.addCommand(rateCommand);
            alert.addCommand(laterCommand);
            alert.setCommandListener(this);
            display.setCurrent(alert);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == rateCommand) {
            try {
                platformRequest(Promo.storeUrl);
            } catch (ConnectionNotFoundException e) {
                System.out.println("Exception rate " + e);
            }
        }
        Display.getDisplay(this).setCurrent(rateReturn);
    }
}
