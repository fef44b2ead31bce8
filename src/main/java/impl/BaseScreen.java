/*
 * Abstract base for screens built around one primary command plus seven fixed menu commands;
 * subclasses supply the primary label, its action and the help text that getText returns. Commands
 * are told apart only by their localized label text, so onCommand asks LanguageStrings again for
 * each comparison. The reset entry writes default settings one by one and then calls checkDevice.
 * The two sign-up entries open a URL ending in a per-install app id, which is created and saved on
 * first use.
 */
package impl;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public abstract class BaseScreen extends InfoScreen {

	public abstract String getPrimaryLabel();

	public abstract void onPrimaryAction();

	public abstract String getHelpText();

	BaseScreen(MainMIDLET midlet) {
		super(midlet);
		// getPrimaryLabel is abstract and runs here, before the subclass constructor body, so
		// implementations must not depend on their own instance fields. The command type is SCREEN
		// when the midlet reports three commands, otherwise CANCEL.
		leftCommand = new Command(getPrimaryLabel(),
				BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.CANCEL, 1);
		exitCommand = null;
		showCommands();
		Command c_share = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.SHARE), Command.SCREEN, 2);
		Command c_signupf = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.FACEBOOK_SIGNUP), Command.SCREEN, 2);
		Command c_signupp = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.PICASA_SIGNUP), Command.SCREEN, 2);
		Command c_tips = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.TIPS), Command.SCREEN, 2);
		Command c_quality = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.QUALITY), Command.SCREEN, 2);
		Command c_reset = new Command(LanguageStrings.getInstance().get(
				LanguageStrings.RESET_SETTINGS), Command.SCREEN, 2);
		Command c_exit = new Command(LanguageStrings.getInstance().get(LanguageStrings.EXIT),
				Command.SCREEN, 2);
		addCommand(c_share);
		addCommand(c_signupf);
		addCommand(c_signupp);
		addCommand(c_tips);
		addCommand(c_quality);
		addCommand(c_reset);
		addCommand(c_exit);
	}

	public final String getText() {
		return getHelpText();
	}

	public final void onCommand(String label, Displayable d) {
		// The primary label is checked first, so if it ever equals one of the menu labels the
		// primary action wins; a label matching nothing is ignored.
		if (label.equals(getPrimaryLabel()))
			onPrimaryAction();
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.SHARE)))
			BaseCanvas.midlet.showScreen(15, null, null);
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.FACEBOOK_SIGNUP)))
			openSignupUrl("http://www.stereoshot.example/signupFB.aspx?appId=");
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.PICASA_SIGNUP)))
			openSignupUrl("http://www.stereoshot.example/signupPI.aspx?appId=");
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.TIPS)))
			BaseCanvas.midlet.showScreen(6, null, null);
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.QUALITY)))
			BaseCanvas.midlet.showScreen(5, null, null);
		else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.RESET_SETTINGS))) {
			// Each setter is followed by its own save, so values written before an exception stay
			// stored; the first exception skips the remaining defaults and shows the error
			// message.
			try {
				SettingsStore.getInstance().setUserName("not_set");
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setLanguage("not_set");
				SettingsStore.getInstance().save();
				// Drops the loaded string table once the language has been reset.
				LanguageStrings.loadedStrings = null;
				SettingsStore.getInstance().setUploadTargets(0);
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setCaptureMode(2);
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setDisplayMode(2);
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setPassword("");
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setDeviceIndex(-1);
				SettingsStore.getInstance().save();
				SettingsStore.getInstance().setSessionState(0);
				SettingsStore.getInstance().save();
			} catch (Exception expn) {
				BaseCanvas.midlet.showMessage("Error, Could not reset settings.");
			}
			// Runs whether or not the reset finished.
			BaseCanvas.midlet.checkDevice();
		} else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.EXIT)))
			BaseCanvas.midlet.notifyDestroyed();
	}

	private static void openSignupUrl(String baseUrl) {
		String appId = null;
		try {
			// A null app id makes the equals call throw, which ends in the failure message.
			appId = SettingsStore.getInstance().getAppId();
			// Create and store an app id on first use
			if (appId.equals("")) {
				String millis = Long.toString(System.currentTimeMillis());
				Random rnd = new Random();
				int number = rnd.nextInt(1000);
				final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
				char c1 = letters.charAt(rnd.nextInt(letters.length()));
				char c2 = letters.charAt(rnd.nextInt(letters.length()));
				// The id is the millisecond clock, two random capital letters and a number from 0
				// to 999 without padding; for example 123456, K, Q and 7 give "123456KQ7".
				appId = (new StringBuffer()).append(millis).append(c1).append(c2)
						.append(Integer.toString(number)).toString();
				SettingsStore.getInstance().setAppId(appId);
				SettingsStore.getInstance().save();
			}
			String url = (new StringBuffer()).append(baseUrl).append(appId)
					.toString();
			BaseCanvas.midlet.openUrl(url);
		} catch (Exception expn) {
			BaseCanvas.midlet.showMessage("Failed to handle appId");
		}
	}
}
