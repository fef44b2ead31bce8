package impl;

/**
 * About screen with a help text.<br>
 * The primary action opens the second about screen.<br>
 */
public final class AboutScreen extends BaseScreen {

    /**
     * Default constructor
     */
    public AboutScreen(MainMIDLET midlet) {
        super(midlet);
    }

    /**
     * Called when user presses the center button or ok
     */
    public final void onPrimaryAction() {
        // The primary action moves on to the second about screen (7).
        BaseCanvas.midlet.showScreen(7, null, null);
    }

    public final String getHelpText() {
        String line1 = LanguageStrings.getInstance().get(LanguageStrings.ABOUT_TEXT);
        String line2 = LanguageStrings.getInstance().get(LanguageStrings.ABOUT_LINK);
        // Sized for both lines plus the separator.
        StringBuffer sb =
            new StringBuffer(line1.length()+2+line2.length());
        sb.append(line1);
        sb.append("\n");
        sb.append(line2);
        return sb.toString();
    }

    public final boolean hasRightCommand() {
        return true;
    }

    public final boolean hasLeftCommand() {
        return false;
    }

    public final String getPrimaryLabel() {
        return LanguageStrings.getInstance().get(LanguageStrings.CAPTURE);
    }
}
