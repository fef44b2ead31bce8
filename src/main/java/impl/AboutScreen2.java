/*
 * Help screen whose text is three localized hints, each on its own line after a "* " bullet; its
 * confirm command opens screen 9, and it reports neither a left nor a right command.
 */
package impl;

public final class AboutScreen2 extends BaseScreen {

	public AboutScreen2(MainMIDLET midlet) {
		super(midlet);
	}

	public final String getHelpText() {
		String txt0 = LanguageStrings.getInstance().get(LanguageStrings.TAKE_FIRST_PHOTO);
		String txt1 = LanguageStrings.getInstance().get(LanguageStrings.MOVE_CAMERA_HINT);
		String txt2 = LanguageStrings.getInstance().get(LanguageStrings.REMINDER_HINT);
		// The three bullets and two newlines add 8 characters, so the extra 16 only sizes the
		// buffer, with room to spare.
		StringBuffer text = new StringBuffer(16 + txt0.length()
				+ txt1.length() + txt2.length());
		text.append("* ");
		text.append(txt0);
		text.append("\n");
		text.append("* ");
		text.append(txt1);
		text.append("\n");
		text.append("* ");
		text.append(txt2);
		return text.toString();
	}

	public final void onPrimaryAction() {
		BaseCanvas.midlet.showScreen(9, null, null);
	}

	public final String getPrimaryLabel() {
		return LanguageStrings.getInstance().get(LanguageStrings.CONFIRM);
	}

	public final boolean hasLeftCommand() {
		return false;
	}

	public final boolean hasRightCommand() {
		return false;
	}

}
