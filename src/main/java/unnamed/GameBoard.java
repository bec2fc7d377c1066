/*
 * The board picture behind the Knight's Tour grid, scaled to the whole canvas.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pribevel.ImageUtil;
import pribevel.KnightTourCanvas;

/**
 * Loads the board picture resized to the canvas's canvasW by canvasH and draws it from the
 * top-left corner; loadImages must run before draw.
 */
public final class GameBoard {

    private final KnightTourCanvas canvas;
    private Image boardImage;

    public GameBoard(KnightTourCanvas canvas) {
        this.canvas = canvas;
    }

    public void loadImages() throws IOException {
        // resize hands back the loaded image itself when it already has the canvas size.
        boardImage = ImageUtil.resize(Image.createImage("/res/gameplay/board.png"), canvas.canvasW, canvas.canvasH);
    }

    public void draw(Graphics g) {
        g.drawImage(boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
