/*
 * Base of the screens the menu opens. A key goes back to the menu; a tap on the top or bottom
 * banner opens that banner's URL, and a tap anywhere else goes back to the menu.
 */
package pribevel;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

abstract class MenuScreen {

    final MainMenuCanvas menu;

    MenuScreen(MainMenuCanvas menu) {
        this.menu = menu;
    }

    abstract void paint(Graphics g);

    void handleKey(int keyCode) {
        menu.currentState = menu.stateMenu;
    }

    void handlePointer(int x, int y) {
        if (y < 35) {
            openUrl(MainMenuCanvas.topAdUrl);
        } else if (y > menu.height - 35) {
            openUrl(MainMenuCanvas.bottomAdUrl);
        } else {
            menu.currentState = menu.stateMenu;
        }
    }

    private void openUrl(String url) {
        try {
            menu.app.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception banner " + e);
        }
    }
}
