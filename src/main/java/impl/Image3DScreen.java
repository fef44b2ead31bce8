package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the 3D picture. Save writes it to the phone's photo folder and Share uploads it to the
 * targets chosen on the share screen.
 */
public final class Image3DScreen extends BaseCanvas {

	private Image image;

	public Image3DScreen(MainMIDLET midlet, Image image) {
		super(midlet);
		this.image = image;
		leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.SAVE),
				BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.OK, 1);
		extraCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.SHARE),
				Command.SCREEN, 2);
		showCommands();
	}

	public final void paintContent(Graphics g) {
		g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onCommand(String label, Displayable d) {
		// The same isPNG setting picks the format for saving and for sharing.
		boolean asPng = midlet.getSetting("isPNG").equalsIgnoreCase("true");
		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
			String name = new ImageSaver(midlet, midlet.get3DImage(), asPng).saveImage();
			if (name.length() > 0)
				midlet.showScreen(16, LanguageStrings.getInstance().get(LanguageStrings.SAVED_AS)
						+ "\n" + name, null);
		} else if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.SHARE))) {
			share(asPng ? "png" : "jpeg");
		}
	}

	/**
	 * Uploads the picture and shows, for each target asked, what the "F|P" answer says of it. No
	 * target bit, or both, asks for both, as ImageUploader sends them.
	 */
	private void share(String format) {
		int targets = 0;
		String appId = "";
		try {
			targets = SettingsStore.getInstance().getUploadTargets() & 3;
			appId = SettingsStore.getInstance().getAppId();
		} catch (Exception e) {
			midlet.showMessage("Could'nt read the settings");
		}
		String answer = new ImageUploader(midlet, appId, format, midlet.get3DImage()).upload();
		StringBuffer text = new StringBuffer();
		if (targets != 2) {
			text.append(LanguageStrings.getInstance().get(answer.startsWith("1|")
					? LanguageStrings.FACEBOOK_UPLOAD_OK : LanguageStrings.FACEBOOK_UPLOAD_FAILED));
			text.append("\n");
		}
		if (targets != 1) {
			text.append(LanguageStrings.getInstance().get(answer.endsWith("|1")
					? LanguageStrings.PICASA_UPLOAD_OK : LanguageStrings.PICASA_UPLOAD_FAILED));
		}
		midlet.showScreen(14, text.toString(), null);
	}
}
