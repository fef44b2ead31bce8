package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * A screen showing a text, with an OK command that opens the resolution screen.
 */
public final class ImageScreen extends InfoScreen {
 
    /** Text shown on this screen */
    private String text = null;
    
    /**
     * Create a screen showing the given text
     * @param midlet
     * @param text
     */
    public ImageScreen(MainMIDLET midlet, String text) {
        super(midlet);
        // No left command. OK replaces the exit command and is set before showCommands so it is
        // shown.
        super.leftCommand = null;
        super.exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM), Command.SCREEN, 1);
        showCommands();
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    /**
     * Respond to commands
     */
    public final void onCommand(String cmdStr, Displayable disp) {

        if (cmdStr.equals(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM))) {
            // OK always opens the resolution screen (3) with "backToCamera", whatever text is
            // shown.
            BaseCanvas.midlet.showScreen( 3, "backToCamera", null);
        }
    }

    /**
     * Both false, so InfoScreen draws neither the logo nor the banner.
     */
    public final boolean hasLeftCommand() {
        return false;
    }

    public final boolean hasRightCommand() {
        return false;
    }
}
