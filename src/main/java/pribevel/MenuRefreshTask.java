/*
 * Timer task that advances a KnightTourCanvas with update and then requests a repaint.
 */
package pribevel;

import java.util.TimerTask;

final class MenuRefreshTask extends TimerTask
{
    private KnightTourCanvas game;

    public MenuRefreshTask(KnightTourCanvas game)
    {
        this.game = game;
    }

    public final void run()
    {
        game.update();
        game.repaint();
    }
}
