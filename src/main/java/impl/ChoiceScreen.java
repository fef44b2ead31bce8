/*
 * Three-item menu whose Confirm command opens a screen picked by the selected index (0 opens 3, 1
 * opens 4, 2 opens 2), while Back returns to the previous screen. The chosen index is kept in a
 * static field, which layout restores when the menu is shown again, and Back clears it to 0.
 */
package impl;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class ChoiceScreen extends MenuScreen {

	/**
	 * Static, so it outlives each instance and is shared by all of them.
	 */
	private static int lastChoice = 0;

	public ChoiceScreen(MainMIDLET midlet) {
		super(midlet);
		hideCommands();
		leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM),
				BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.OK, 1);
		exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK),
				Command.CANCEL, 2);
		showCommands();
	}

	public final void initResources() {
        labels = new String[3];
        labels[0] = LanguageStrings.getInstance().get(LanguageStrings.RESOLUTION);
        labels[1] = LanguageStrings.getInstance().get(LanguageStrings.PHOTO_ROTATED_QUESTION);
        labels[2] = LanguageStrings.getInstance().get(LanguageStrings.SPARE_TEXT_5);
        // One list item per label
        items = new OptionItem[3];
        for (int i = 0; i < 3; i++) {
            try {
                // If an item fails to load, its slot stays null and only a message is shown.
                items[i] = new OptionItem(false, labels[i], "");
            } catch (IOException e) {
                BaseCanvas.midlet.showMessage((new StringBuffer())
                        .append(getClass().getName())
                        .append(":initList - failed to init list")
                        .append(e.getMessage()).toString());
            }
        }
	}

	public final void layout() {
		selectedIndex = lastChoice;
		// Guards against a remembered index beyond the list; while items is still null the index
		// is used as is.
		if (items != null && selectedIndex >= items.length)
			selectedIndex = 0;
	}

	public final void onSelect() {
	}

	public final String getTitle() {
        return LanguageStrings.getInstance().get(LanguageStrings.SETTINGS_PROMPT);
	}

	public final void onCommand(String label, Displayable d) {
		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM))) {
			// Stored before the switch, so any index, even one with no matching case, is
			// remembered.
			lastChoice = selectedIndex;
			switch (selectedIndex) {
			default:
				break;

			case 0:
				BaseCanvas.midlet.showScreen(3, null, null);
				break;

			case 1:
				BaseCanvas.midlet.showScreen(4, null, null);
				break;

			case 2:
				BaseCanvas.midlet.showScreen(2, null, null);
				break;
			}
		} else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.BACK))) {
            // Cleared so the next visit starts at the first item.
            lastChoice = 0;
			BaseCanvas.midlet.goBack();
		}
	}
}
