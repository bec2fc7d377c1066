/*
 * Image helpers: resize scales an image to a new size by nearest pixel and keeps its alpha.
 * exitImage is the game's exit icon, loaded by GameInit.
 */
package pribevel;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

    public static Image exitImage;

    /**
     * An image that already has the asked size is returned as it is, so the menu's backdrop, which
     * paint resizes every time, is not copied pixel by pixel on each repaint.
     */
    public static Image resize(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        if (srcWidth == width && srcHeight == height) {
            return src;
        }
        int[] srcPixels = new int[srcWidth * srcHeight];
        src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int srcRow = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
