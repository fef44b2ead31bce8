/*
 * Base for message screens with Back and Exit commands, told apart by their localized label: Back
 * calls resetCapture on the midlet and Exit ends it. The left command always reports present.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public abstract class NoticeScreen extends InfoScreen {
	NoticeScreen(MainMIDLET midlet) {
		super(midlet);
		// SCREEN when the midlet reports three commands, otherwise CANCEL.
		leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK),
				BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.CANCEL, 1);
		exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.EXIT),
				Command.SCREEN, 2);
		showCommands();
	}

	public final boolean hasLeftCommand() {
		return true;
	}

	public final void onCommand(String label, Displayable d) {
		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.BACK)))
			BaseCanvas.midlet.resetCapture();
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.EXIT)))
			BaseCanvas.midlet.notifyDestroyed();
	}
}
