/*
 * Base of the menu canvas. screenImage is the picture drawn behind the menu, loaded by Startup.
 */
package pribevel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

abstract class GameCanvas extends Canvas {

    static Image screenImage;
}
