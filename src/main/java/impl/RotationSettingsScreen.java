/*
 * Asks whether captured photos should be rotated and stores the answer in SettingsStore as the
 * string "true" or "false", which CameraScreen reads before turning an image by 90 degrees. The
 * constructor first stores "not_set"; onCommand stores the answer, clears the loaded strings and
 * hands control to the midlet's device check.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// Screen asking whether captured images should be rotated
public final class RotationSettingsScreen
extends BaseCanvas {



	// Menu commands for this screen
	private Command applyCommand = null;
	private Command cancelCommand = null;

	// Creates the rotation settings screen
	RotationSettingsScreen(MainMIDLET midlet) {
		super(midlet);


		// Setup commands
		this.applyCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.YES), Command.OK, 2);
		this.cancelCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.NO), Command.CANCEL, 2);
		addCommand(this.applyCommand);
		addCommand(this.cancelCommand);
		// Saving "not_set" on creation leaves the setting unset until the user answers.
		try {
			SettingsStore.getInstance().setRotationSetting("not_set");
			SettingsStore.getInstance().save();
			// LanguageStrings.loadedStrings is cleared after every save of this setting.
			LanguageStrings.loadedStrings = null;
		} catch (Exception e) {
			BaseCanvas.midlet.showMessage("Could'nt save the settings");
		}
	}

	// Render screen
	public final void paintContent(Graphics g) {
		String message = LanguageStrings.getInstance().get(LanguageStrings.PHOTO_ROTATED_QUESTION);
		String subMessage = LanguageStrings.getInstance().get(LanguageStrings.SPARE_TEXT_2);
		// The question and sub-message are drawn 15 and 35 pixels below the inherited cursorY.
		drawAlignedText(g,0,cursorY+15, message, 2);
		drawAlignedText(g,0,cursorY+35, subMessage, 2);
	}

	public final void onCommand(String command, Displayable s) {
		// Only the YES label stores "true"; every other command, NO included, stores "false".
		if(command.equals(LanguageStrings.getInstance().get(LanguageStrings.YES))){
			try {
				SettingsStore.getInstance().setRotationSetting("true");
				SettingsStore.getInstance().save();
				LanguageStrings.loadedStrings = null;
			} catch (Exception e) {
				midlet.showMessage("Could'nt save the settings");
			}
		}
		else{
			try {
				SettingsStore.getInstance().setRotationSetting("false");
				SettingsStore.getInstance().save();
				LanguageStrings.loadedStrings = null;
			} catch (Exception e) {
				midlet.showMessage("Could'nt save the settings");
			}
		}
		// Runs whether or not the save succeeded.
		midlet.checkDevice();	
		
	}
}
