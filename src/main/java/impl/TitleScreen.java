/*
 * Action screen whose title joins two localized strings with nothing between them, and which
 * offers a left command only on canvases taller than 280 pixels.
 */
package impl;

public final class TitleScreen extends ActionScreen {

	TitleScreen(MainMIDLET midlet) {
		super(midlet);
	}

	public final String getActionTitle() {
		String txt0 = LanguageStrings.getInstance().get(LanguageStrings.SPARE_TEXT_4);
		String txt1 = LanguageStrings.getInstance().get(LanguageStrings.SPARE_TEXT_5);
		// The extra 2 only sizes the buffer; no separator is appended.
		StringBuffer text = new StringBuffer(txt0.length() + 2 + txt1.length());
		text.append(txt0);
		text.append(txt1);
		return text.toString();
	}

	public final boolean hasLeftCommand() {
        // A height of 320 gives true, while exactly 280 gives false.
        if (BaseCanvas.height > 280){
            return true;
        }
	    else return false;
	}

	public final boolean hasRightCommand() {
		return false;
	}
}
