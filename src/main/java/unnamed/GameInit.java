/*
 * Loads the images the game shares with its overlay: the exit icon, the logo and the title.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import pribevel.ImageUtil;
import pribevel.Promo;

public final class GameInit {

    public GameInit() {
        try {
            ImageUtil.exitImage = Image.createImage("/res/exit.png");
            Promo.logoImage = Image.createImage("/res/logo.png");
            Promo.titleImage = Image.createImage("/res/title.png");
        } catch (Exception e) {
            System.out.println("GameInit image load error " + e);
        }
    }
}
