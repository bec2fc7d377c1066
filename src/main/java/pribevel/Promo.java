/*
 * The game's promotion: the logo and title drawn over the game, loaded by GameInit, and the links
 * the game opens.
 */
package pribevel;

import javax.microedition.lcdui.Image;

public final class Promo {

    public static Image logoImage;
    public static Image titleImage;

    /** The game's own page. */
    public static final String appUrl = "http://www.acmegames.example/knighttour/";
    /** More games. */
    public static final String storeUrl = "http://www.acmegames.example/games/";
}
