/*
 * Loads the images the menu needs before it is built: GameCanvas.screenImage.
 */
package pribevel;

import javax.microedition.lcdui.Image;

final class Startup {

    Startup() {
        try {
            GameCanvas.screenImage = Image.createImage("/res/screen.png");
        } catch (Exception e) {
            System.out.println("Startup image load error " + e);
        }
    }
}
