/*
 * Notice screen that shows the text given at construction and has no right command.
 */
package impl;

public final class MessageScreen extends NoticeScreen {

	private String text;

	public MessageScreen(MainMIDLET midlet, String s) {
		super(midlet);
		text = s;
	}

	public final String getText() {
		return text;
	}

	public final boolean hasRightCommand() {
		return false;
	}
}
