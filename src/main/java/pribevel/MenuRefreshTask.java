/*
 * Timer task that advances a KnightTourCanvas with update and then requests a repaint.
 */
package pribevel;

import java.util.TimerTask;

final class MenuRefreshTask extends TimerTask
{
    private KnightTourCanvas menu;

    public MenuRefreshTask(KnightTourCanvas m)
    {
        this.menu = m;
    }

    public final void run()
    {
        menu.update();
        menu.repaint();
    }
}
