/*
 * Draws one checkbox row: a 12-pixel square, an optional double-stroked tick and a label, mirrored
 * to the left of x when the locale is he-IL. draw records the row's y so that hitTest can later
 * check a tapped y against the last drawn position.
 */
package impl;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CheckBox {

	private boolean checked;
	private String label;
	private int top;
	private Image icon;
	private boolean highlighted;

	public CheckBox(boolean checked, String label, String icon)
			throws IOException {
		this.checked = checked;
		top = 0;
		highlighted = false;
		this.label = label;
		this.icon = null;
		// An empty icon path leaves the icon null; a non-empty one is loaded, and its width pushes
		// the label further from the box.
		if (icon.length() > 0)
			this.icon = Image.createImage(icon);
	}

	public final void draw(Graphics g, int x, int y) {
		top = y;
		int textX;
		int boxX;
		// distance from boxX to the left edge of the box
		int offset;
		// With x = 100 and no icon, he-IL gives a box from 88 to 100 and text at 84; otherwise the
		// box runs from 100 to 112 and text starts at 116.
		if (BaseCanvas.locale.equals("he-IL")) {
			boxX = x - 12;
			offset = 0;
			textX = boxX - 4;
			if (icon != null)
				textX -= icon.getWidth();
		} else {
			boxX = x + 12;
			offset = 12;
			textX = boxX + 4;
			if (icon != null)
				textX += icon.getWidth();
		}
		g.setColor(0xffffff);
		g.drawRect(boxX - offset, y, 12, 12);
		if (highlighted)
			g.drawRect(boxX - offset + 1, y + 1, 10, 10);
		if (checked) {
			g.setColor(0xffffff);
			g.setStrokeStyle(Graphics.SOLID);
			// The tick runs from (4,4) down to (6,8) and up to (8,4) inside the box; each stroke
			// is drawn again one pixel sideways to thicken it.
			g.drawLine((boxX - offset) + 4, y + 4, (boxX - offset) + 6, (y + 12) - 4);
			g.drawLine((boxX - offset) + 6, (y + 12) - 4, ((boxX - offset) + 12) - 4, y
					+ 4);
			g.drawLine(((boxX - offset) + 4) - 1, y + 4, ((boxX - offset) + 6) - 1,
					(y + 12) - 4);
			g.drawLine(((boxX - offset) + 6) + 1, (y + 12) - 4,
					(((boxX - offset) + 12) - 4) + 1, y + 4);
		}
		BaseCanvas.drawText(g, textX, y - 3, label);
	}

	public static int getRowHeight() {
		Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		int height = 12;
		// For a font 15 pixels tall the row is 19 pixels high.
		height = Math.max(height, f.getHeight());
		return height + 4;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public final boolean hitTest(int y) {
		// Both ends are inclusive, and before the first draw top is 0.
		if (y < top || y > top + getRowHeight())
			return false;
		else
			return true;
	}
}
