package impl;

/**
 * An abstract base class for screens that are advanced
 * and repainted by a timer.
 */
public abstract class TickScreen extends BaseCanvas {

    public TickScreen(MainMIDLET midlet) {
        super(midlet);
    }

    /**
     * RepaintTask calls this from its timer thread before each repaint.
     */
    public abstract void onTick();
}
