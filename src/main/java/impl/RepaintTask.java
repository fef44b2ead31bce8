package impl;

import java.util.TimerTask;

/**
 * Timer task that advances a TickScreen and repaints it.
 */
final class RepaintTask extends TimerTask {

    private TickScreen owner = null;

    public RepaintTask(TickScreen owner) {
        this.owner = owner;
    }

    /**
     * The state advances before the repaint so each frame shows the new tick.
     */
    public final void run() {
        owner.onTick();
        owner.repaint();
    }
}
