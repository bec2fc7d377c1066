/*
 * Timer task that repaints the given GameCanvas and waits for that repaint to finish on every run.
 */
package pribevel;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

  /** Holds value of property canvas. */
  private GameCanvas canvas;

  /** Creates new RepaintTask */
  public RepaintTask( GameCanvas canvas ) {
    this.canvas = canvas;
  }

  /** Executes the task. */
  public final void run() {
    canvas.repaint();
    canvas.serviceRepaints();
  }

}
