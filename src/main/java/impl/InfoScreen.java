package impl;

import javax.microedition.lcdui.Graphics;

/**
 * An abstract base class for implementing an info screen.
 */
public abstract class InfoScreen extends BaseCanvas {

    InfoScreen(MainMIDLET midlet) {
        super(midlet);
    }

    /**
     * Retrieves the text to show
     * @return the text drawn on this screen
     */
    public abstract String getText();

    public abstract boolean hasLeftCommand();
    public abstract boolean hasRightCommand();

    /**
     * Paint info screen contents.
     */
    public final void paintContent(Graphics g) {

        // The logo appears only with a left command and the banner only with a right one.
        if( hasLeftCommand() ) {
            drawLogo(g);
        }

        if( hasRightCommand() ) {
            drawBanner(g);
        }

        String title = getText();

        // The text is drawn last, at the current cursorY.
        drawText(g, 0, cursorY, title);
    }
}
