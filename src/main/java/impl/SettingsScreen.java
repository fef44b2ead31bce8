/*
 * Lets the user tick share targets. It builds two check boxes from the language pack, copies the
 * stored mask into checkedMask on load, and on save writes it back and persists it.
 */
package impl;

import java.io.IOException;

/**
 * The share targets: Facebook is bit 0 and Picasa bit 1 of the stored upload-target mask that
 * ImageUploader reads.
 */
public final class SettingsScreen extends OptionListCanvas {

	SettingsScreen(MainMIDLET midlet) {
		super(midlet);
	}

	public final void initResources() {
		labels = new String[2];
		labels[0] = LanguageStrings.getInstance().get(LanguageStrings.SHARE_FACEBOOK);
		labels[1] = LanguageStrings.getInstance().get(LanguageStrings.SHARE_PICASA);
		items = new CheckBox[labels.length];
		for (int i = 0; i < labels.length; i++) {
			try {
				items[i] = new CheckBox(false, labels[i], "");
			} catch (IOException ioe) {
				// If one box fails to build, its slot stays null in items, and the remaining boxes
				// are still built.
				BaseCanvas.midlet.showMessage(getClass().getName()
						+ ":initList - failed to init list" + ioe.getMessage());
			}
		}
	}

	public final void loadSelection() {
		try {
			checkedMask = SettingsStore.getInstance().getUploadTargets();
		} catch (Exception e) {
			BaseCanvas.midlet.showMessage("Failed to load the share targets");
		}
	}

	public final void saveSelection() {
		try {
			SettingsStore.getInstance().setUploadTargets(checkedMask);
			// setUploadTargets only changes memory, and save writes the record, so without this
			// call the choice lasts only as long as the in-memory instance.
			SettingsStore.getInstance().save();
		} catch (Exception e) {
			BaseCanvas.midlet.showMessage("Failed to save the share targets");
		}
	}

	public final String getTitle() {
		return LanguageStrings.getInstance().get(LanguageStrings.SHARE_PROMPT);
	}
}
