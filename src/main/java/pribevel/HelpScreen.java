/*
 * Tells how to play, between the banners.
 */
package pribevel;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the fixed instructions in white, one centred line per entry; keys and taps are handled by
 * MenuScreen, which sends them back to the menu.
 */
final class HelpScreen extends MenuScreen {

    private static final String[] lines = {
        "Move the knight with a tap",
        "on a cell a knight's move away.",
        "Visit every cell to win.",
        "On the mode screen, the left half",
        "plays with a move budget,",
        "the right half with a timer."
    };

    HelpScreen(MainMenuCanvas menu) {
        super(menu);
    }

    void paint(Graphics g) {
        g.setColor(255, 255, 255);
        for (int i = 0; i < lines.length; i++) {
            // Lines start 60 pixels down and sit 20 apart, so the sixth one is at 160.
            g.drawString(lines[i], menu.width / 2, 60 + 20 * i, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
