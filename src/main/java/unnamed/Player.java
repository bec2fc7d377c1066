/*
 * The knight: a strip of three frames, cut into square frames one cell wide.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import pribevel.ImageUtil;
import pribevel.KnightTourCanvas;

public final class Player {

    private final KnightTourCanvas canvas;
    private Image strip;
    private Sprite sprite;

    public Player(KnightTourCanvas canvas) {
        this.canvas = canvas;
    }

    public void loadImage() throws IOException {
        strip = Image.createImage("/res/gameplay/knight.png");
    }

    public void createSprite() {
        int size = canvas.cellWidth;
        sprite = new Sprite(ImageUtil.resize(strip, 3 * size, size), size, size);
    }

    /** x and y in pixels. */
    public void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void draw(Graphics g) {
        sprite.paint(g);
    }
}
