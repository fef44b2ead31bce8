/*
 * Shows a multi-select list of checkboxes whose state lives in checkedMask, bit i meaning item i
 * is checked. Subclasses fill labels and items in initResources and set the mask in loadSelection;
 * the select key or a tap on a row flips a bit and repaints. Save calls saveSelection before going
 * back; other commands just go back.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * this is the default multi-choice list screen that
 * displays a checkbox and a label for each option
 */
public abstract class OptionListCanvas extends BaseCanvas {

	protected String[] labels;
	protected CheckBox[] items;
	/**
	 * Example: a mask of 5 (binary 101) checks items 0 and 2.
	 */
	protected int checkedMask;
	/**
	 * -1 means no item is highlighted, and select toggles nothing, until the first up or down key.
	 */
	protected int focusIndex = -1;

	public abstract void initResources();
	public abstract void loadSelection();
	public abstract void saveSelection();
	public abstract String getTitle();
	
	OptionListCanvas(MainMIDLET midlet) {
		super(midlet);
		// These replace the base Exit command, so the right-hand command reaches onCommand and
		// goes back instead of ending the MIDlet.
		leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.SAVE), Command.CANCEL, 2);
		extraCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM), Command.OK, 1);
		exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK), Command.SCREEN, 2);
		showCommands();

		// initResources must create labels and items first, because the three calls after it walk
		// items.
		initResources();
		loadSelection();
		updateFocus();
		refreshItems();
	}

	/**
	 * draws the options (accepts the graphics object to draw on)
	 */
	public final void paintContent(Graphics g) {

		drawText(g, 0, cursorY, getTitle());
		cursorY += 16;

		int len = labels.length;
		int x  = locale.equals("he-IL") ? width - 4 : 4;	
		for (int i = 0; i < len; i++) {
			items[i].draw(g, x, cursorY + CheckBox.getRowHeight() / 2);
			cursorY += CheckBox.getRowHeight() / 2 + 8;
		}
		
		//show the instructions
		drawText(g, 0, cursorY + 10, LanguageStrings.getInstance().get(LanguageStrings.SPARE_TEXT_1));
	}
	
	public void keyPressed(int keyCode) {
		// raw key codes: -5 toggles the focused item, -2 moves down, -1 moves up
		switch (keyCode) {
			case -5:
				if (focusIndex > -1)
					toggleItem(focusIndex);
				break;
			case -2:
				// Focus wraps: down from the last item or from no focus goes to 0, and up from
				// item 0 or from no focus goes to the last item.
				if ((focusIndex + 1) == items.length) {
					focusIndex = 0;					
				} else {
					focusIndex++;
				}
				updateFocus();
				repaint();
				break;
			case -1:	
				if ((focusIndex - 1) <= -1) {
					focusIndex = items.length - 1;	
				} else {
					focusIndex--;
				}
				updateFocus();
				repaint();
				break;
		}
	}

	private void refreshItems() {
		for (int i = 0; i < items.length; i++) {
			items[i].setChecked(isChecked(i));
		}
	}
	
	private void updateFocus() {	
		for (int i = 0; i < items.length; i++) {
			items[i].setHighlighted(focusIndex == i);
		}		
	}
	

	private boolean isChecked(int i) {
		if (((checkedMask >> i) & 1) == 1)
			return true;
		else
			return false;
	}
	
	public void onCommand(String label, Displayable d) {

		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
			saveSelection();
		}
		midlet.goBack();
	}

	public void pointerReleased(int x, int y) {

		int len = labels.length;
		for (int i = 0; i < len; i++) {
			if (items[i].hitTest(y)) {
				toggleItem(i);
				return;
			} 
		}
		super.pointerReleased(x, y);
	}

	public final void toggleItem(int index) {	
		// The bit is tested first, so adding or subtracting it flips only that bit.
		if ((!isChecked(index))) {
			checkedMask += (1 << index);
		} else {
			checkedMask -= (1 << index);
		}
		refreshItems();
		repaint();
	}
}
