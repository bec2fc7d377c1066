/*
 * The game item of the menu: puts the Knight's Tour canvas on the Display.
 */
package pribevel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

final class GameScreen extends MenuScreen {

    private final KnightTourCanvas game;

    GameScreen(MainMenuCanvas menu) {
        super(menu);
        game = new KnightTourCanvas(menu.app);
    }

    void paint(Graphics g) {
        Display.getDisplay(menu.app).setCurrent(game);
    }
}
