/*
 * Shows the saved high score between the banners.
 */
package pribevel;

import javax.microedition.lcdui.Graphics;

/**
 * Reads the saved high score from ScoreStore on every paint and draws it, centred and in white,
 * under a heading.
 */
final class ScoresScreen extends MenuScreen {

    ScoresScreen(MainMenuCanvas menu) {
        super(menu);
    }

    void paint(Graphics g) {
        String highScore = ScoreStore.load("HighScore");
        // Nothing saved and a failed read both load as empty, and each of them shows as 0.
        if (highScore.length() == 0) {
            highScore = "0";
        }
        g.setColor(255, 255, 255);
        g.drawString("High score", menu.width / 2, menu.height / 3, Graphics.HCENTER | Graphics.TOP);
        g.drawString(highScore, menu.width / 2, menu.height / 2, Graphics.HCENTER | Graphics.TOP);
    }
}
