/*
 * Final screen that shows a given message with only an Exit command, which ends the midlet. For
 * he-IL with the reverse-text setting "true", the message is first passed through wrapText at the
 * current cursor position; if reading the setting fails, the message is kept as given.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class ExitScreen extends InfoScreen {

	private String message;

	public ExitScreen(MainMIDLET midlet, String message) {
		super(midlet);
		leftCommand = null;
		exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.EXIT),
				Command.SCREEN, 1);
		showCommands();
		this.message = message;
		try {
			if (BaseCanvas.locale.equals("he-IL")
					&& SettingsStore.getInstance().getReverseText().equals("true"))
				this.message = BaseCanvas.wrapText(0, BaseCanvas.cursorY,
						this.message);
		} catch (Exception expn) {
		}
	}

	public final String getText() {
        return message;
	}

	public final void onCommand(String label, Displayable d) {
		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.EXIT)))
			BaseCanvas.midlet.notifyDestroyed();
	}

	public final boolean hasLeftCommand() {
		return false;
	}

	public final boolean hasRightCommand() {
		return false;
	}
}
