/*
 * Fixed settings shared by the menu, splash, ad and game screens: the ad network's site and screen
 * ids, whether the full-screen ad picks a random corner for its close icon, and the one screen size
 * the layout is made for.
 */
package pribevel;

final class Settings {
    static final String siteId = "pribevel";
    static final String screenId = "240x320";
    static final boolean fullScreenAdRandom = false;
    static final int screenWidth = 240;
    static final int screenHeight = 320;
}
