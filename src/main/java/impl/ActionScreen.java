/*
 * Base for screens whose text is a subclass-supplied action title; they carry a Back command, no
 * exit command, and Back returns to the previous screen.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public abstract class ActionScreen extends InfoScreen {

    ActionScreen(MainMIDLET midlet) {
        super(midlet);
        leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK), Command.CANCEL, 1);
        exitCommand = null;
        showCommands();
    }

    public final String getText() {
        return getActionTitle();
    }

    public abstract String getActionTitle();

    public final void onCommand(String command, Displayable disp) {
        // Commands are matched by localized label, so this must use the same string as the
        // constructor's Back command.
        if( command.equals(LanguageStrings.getInstance().get(LanguageStrings.BACK)) ) {
            BaseCanvas.midlet.goBack();
        }
    }
}
