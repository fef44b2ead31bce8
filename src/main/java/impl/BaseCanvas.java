/*
 * Provides the shared base for the app's canvases: it builds a vertical gradient background, a
 * logo and a banner into static fields, paints the gradient on every paint and then hands drawing
 * to the paintContent hook. Static helpers draw or wrap bold white text word by word, may reverse
 * word order for Hebrew, and advance the shared cursorY so that drawing stacks downward. Commands
 * pass a 300 ms debounce; Exit ends the MIDlet and every other label goes to the onCommand hook,
 * which taps below the canvas also reach. sizeChanged rebuilds the size-dependent images and
 * repaints.
 */
package impl;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * a base UI canvas, providing some 
 * common functions
 */

class BaseCanvas extends Canvas implements CommandListener {

	/**
	 * Any locale containing "he" or "HE" is rewritten by the constructor to "he-IL", the exact
	 * value that mirrorText and OptionListCanvas test for.
	 */
	public static String locale = System.getProperty("microedition.locale");
	public static String screenOrientation = "NONE";

	private static final int delaySeconds = MainMIDLET.isDebug() ? 1 : 60;
	private static long delayMillis = delaySeconds * 1000;
	
	//drawing related variables
	protected static MainMIDLET midlet = null;
	/**
	 * midlet, width, height and cursorY are static, so all canvases share them and each new canvas
	 * overwrites them. cursorY is the y where the next content goes; paint resets it to 0.
	 */
	protected static int width = 0;
	protected static int height = 0;
	protected static int cursorY = 0;
	
	//UI elements
	private static Image gradientImage = null;
	private static Image logoImage = null;
	private static Image bannerImage = null;
	protected Command exitCommand = null;
	protected Command leftCommand = null;
	protected Command extraCommand = null;
	
	//time of the last handled command, used to ignore repeated commands
	private static long lastCommandTime = 0;
	
	public BaseCanvas(MainMIDLET m) {
		super();
		
		this.midlet = m;
		width = getWidth();
		height = getHeight();
		if (locale.indexOf("he") > -1 || locale.indexOf("HE") > -1) {
			locale = "he-IL";
		} 
	
		loadResources();
	}

	/**
	 * Images are cached statically and built only while null, so later canvases reuse them. This
	 * also runs on every sizeChanged, which keeps the screen's own Exit command.
	 */
	private void loadResources() {

		// Built at the canvas size; sizeChanged clears the banner and the gradient, so the logo
		// keeps its first size.
		if (gradientImage == null) {
			gradientImage = Image.createImage(width, height);
			Graphics g = gradientImage.getGraphics();
			int length = height;
			int x = 0;
			int y = 0;
			int bottomColor = 3425136;
			int topColor = 7110571;
			int r, gr, b, w1, w2, bottomRed, bottomGreen, bottomBlue;
			bottomRed = (bottomColor >> 16) & 0xFF;
			bottomGreen = (bottomColor >> 8) & 0xFF;
			bottomBlue = bottomColor & 0xFF;

			for (int i = 0; i < length; i++) {

				// w1 falls from length to 0 down the rows, blending from topColor at the top to
				// bottomColor at the bottom. With height 320, row 0 gives w1 320 and w2 0; row 160
				// gives w1 159 and w2 161.
				w1 = length * (length - 1 - i) / (length - 1);
				w2 = length - w1;

				//render targetColor
				r = (w1 * ((topColor >> 16) & 0xFF) + w2 * bottomRed) / length;
				gr = (w1 * ((topColor >> 8) & 0xFF) + w2 * bottomGreen) / length;
				b = (w1 * (topColor & 0xFF) + w2 * bottomBlue) / length;
				g.setColor((r << 16) | (gr << 8) | b);
				g.drawLine(x + 0, y + i, x + width - 1, y + i);
			}
		}

		// A failed load shows a message and leaves the field null, so the next loadResources call
		// tries again.
		if (logoImage == null) {
			try {
				logoImage = Image.createImage("/logo.png");
			} catch (IOException ioe) {
				midlet.showMessage(("MainCanvas - failed to load the image"));
			}
		}

		if (bannerImage == null) {
			try {
				// The banner is picked by width alone: a width of 240 fails the first test and
				// passes width < 250, loading /for240x320.png, while 400 or more loads
				// /for480x800.png.
				if (width < 195) {
					bannerImage = Image.createImage("/for176x208.png");
				} else if (width < 250) {
					bannerImage = Image.createImage("/for240x320.png");
				} else if (width < 330) {
					bannerImage = Image.createImage("/for320x240.png");
				} else if (width < 400) {
					bannerImage = Image.createImage("/for360x640.png");
				} else {
					bannerImage = Image.createImage("/for480x800.png");
				}
			} catch (IOException ioe) {
				midlet.showMessage(("MainCanvas - failed to load the image"));
			}
		}

		exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.EXIT), Command.SCREEN, 1);
		setCommandListener(this);
	}
	
	public void paint(Graphics g) {
		g.drawImage(gradientImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Resetting cursorY lets every paint lay content out from the top again, over the gradient
		// just drawn.
		cursorY = 0;
		paintContent(g);
	}	
	
	public void paintContent(Graphics g) {
	}
	
	public static void drawLogo(Graphics g) {
		// Centred, then shifted 4 pixels right, always at y 4 whatever cursorY is: with width 240
		// and a 100-pixel logo, x = 70 + 4 = 74.
		g.drawImage(logoImage, (width - logoImage.getWidth()) / 2 + 4, 4, Graphics.LEFT | Graphics.TOP);
		cursorY += logoImage.getHeight() + 4;		
	}
	
	public static void drawBanner(Graphics g) {
		g.drawImage(bannerImage, (width - bannerImage.getWidth()) / 2, 0, Graphics.LEFT | Graphics.TOP);
		cursorY += bannerImage.getHeight() + 4;
	}
	
	public static void drawText(Graphics g, int left, int top, String text) {
		drawAlignedText(g, left, top, text, LanguageStrings.getInstance().isRightToLeft() ? 0 : 1);
	}
	
	/**
	 * alignment: 0 = right, 1 = left, any other value = centered
	 */
	public static void drawAlignedText(Graphics g, int left, int top, String text, int alignment) {
		String[] txt;
		if ((txt = tokenize(text)) == null)
			return;

        int spaceWidth;
		int wordWidth, j, i = 0;
		int k = txt.length;
		Font fontItem = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		int lineHeight = fontItem.getHeight();
		int lineWidth = 0;
		int space = fontItem.charWidth(' ');
		// Text starting in the left half runs rightward to 4 pixels before the edge; from the
		// right half it runs leftward to 4 pixels from the edge. With width 240, left 0 gives 236
		// and left 200 gives 196.
		int lineWidthLimit = left < width / 2 ? width - 4 - left : left - 4;
		
		StringBuffer line = new StringBuffer();
		int rWidth = 0;
		int lWidth = 0;
		String lineString = null;
		g.setColor(0xFFFFFF);
		g.setFont(fontItem);
		int anchor = Graphics.HCENTER | Graphics.TOP;
		// A left of 0 picks a default anchor: width - 4 for right alignment, 4 for left, the
		// centre otherwise. The same choice is repeated after each line break.
		int left1 = left == 0 ? width / 2 : left;
		if (alignment == 0) {
			anchor = Graphics.RIGHT | Graphics.TOP;
			left1 = left == 0 ? width - 4 : left;
		} else if (alignment == 1) {
			anchor = Graphics.LEFT | Graphics.TOP;
			left1 = left == 0 ? 4 : left;
		}
		
		for (; i < k; i++) {
			if (txt[i].equals("\n")) {
				lineString = mirrorText(line.toString());
				g.drawString(lineString, left1, top, anchor);
				line = new StringBuffer();
				
				top += lineHeight;
				left1 = left == 0 ? width / 2 : left;
				if (alignment == 0) {
					anchor = Graphics.RIGHT | Graphics.TOP;
					left1 = left == 0 ? width - 4 : left;
				} else if (alignment == 1) {
					anchor = Graphics.LEFT | Graphics.TOP;
					left1 = left == 0 ? 4 : left;
				}
				lineWidth = 0;
				continue;
			}
			// calculate length of a word
			j = txt[i].length();
			wordWidth = 0;
			while (j-- > 0) {
				wordWidth += fontItem.charWidth(txt[i].charAt(j));
			}
			spaceWidth = wordWidth + space;
			// An overflowing word first draws the pending line. A word wider than the limit on an
			// empty line still triggers this, so an empty line is drawn and the word goes on the
			// next line by itself.
			if (lineWidth + spaceWidth + 1 > lineWidthLimit) {
				// goto next line
				lineString = mirrorText(line.toString());
				g.drawString(lineString, left1, top, anchor);
				line.setLength(0);
				top += lineHeight;
				left1 = left == 0 ? width / 2 : left;
				if (alignment == 0) {
					anchor = Graphics.RIGHT | Graphics.TOP;
					left1 = left == 0 ? width - 4 : left;
				} else if (alignment == 1) {
					anchor = Graphics.LEFT | Graphics.TOP;
					left1 = left == 0 ? 4 : left;
				}
				lineWidth = 0;
			}
			line.append(txt[i]);
			line.append(" ");
			lineWidth = lineWidth + spaceWidth + 1;
			
		}
		// The last pending line is always drawn, even when empty. cursorY ends at the top of that
		// line, not below it, so callers add their own gap.
		lineString = mirrorText(line.toString());
		g.drawString(lineString, left1, top, anchor);
		cursorY = top;		
	}
	
	
	private static String mirrorText (String text) {
		
		boolean reverse = false;
		try {
			// Word order is reversed only for "he-IL" with the reverse-words setting equal to
			// "true"; if reading the setting throws, a message is shown and the text comes back
			// unchanged.
			reverse = locale.equals("he-IL") && SettingsStore.getInstance().getReverseWords().equals("true");
		} catch (Exception ex) {
			midlet.showMessage("Could'nt read the settings");
		}
		
		if (!reverse)
			return text;
	
		//reverse the word order
		Vector txt = splitString(text, " ");
		StringBuffer result = new StringBuffer();
		for (int t = txt.size() - 1; t >= 0; t--) {
			result.append((String)txt.elementAt(t));
			if (t>=0)
				result.append(" ");
		}
		text = result.toString();
		
		return text;
	}

	public static String wrapText(int left, int top, String text) {
		String[] txt;
		if ((txt = tokenize(text)) == null)
			return "";

		String text1 = "";
		int spaceWidth;
		int wordWidth, j, i = 0;
		int k = txt.length;
		Font fontItem = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		int lineHeight = fontItem.getHeight();
		int lineWidth = 0;
		int space = fontItem.charWidth(' ');
		// Wraps like drawAlignedText but draws nothing; the limit is width - 4 for any width of 2
		// or more, and lines are joined with no separator.
		int lineWidthLimit = 0 < width / 2 ? width - 4 : -4;
		
		StringBuffer line = new StringBuffer();
		String lineString = null; 
		
		for (; i < k; i++) {
			if (txt[i].equals("\n")) {
				lineString = mirrorText(line.toString());
				text1 = text1 + lineString;
				line.setLength(0);
				top += lineHeight;
				lineWidth = 0;
				continue;
			}
			// calculate length of a word
			j = txt[i].length();
			wordWidth = 0;
			while (j-- > 0) {
				wordWidth += fontItem.charWidth(txt[i].charAt(j));
			}
			spaceWidth = wordWidth + space;
			if (lineWidth + spaceWidth + 1 > lineWidthLimit) {
				// goto next line
				lineString = mirrorText(line.toString());
				text1 = text1 + lineString;
				line.setLength(0);
				top += lineHeight;
				lineWidth = 0;
			}
			line.append(txt[i]);
			line.append(" ");
			lineWidth = lineWidth + spaceWidth + 1;
			
		}
		lineString = mirrorText(line.toString());
		text1 = text1 + lineString;
		cursorY = top;
		return text1;		
	}
	
	
	

	/**
	 * Splits on spaces, then turns each newline in a word, a leading one too, into a separate "\n"
	 * token. Empty text yields one empty token.
	 */
	private static String[] tokenize(String text) {
		Vector txt1, txt2, txt = splitString(text, " ");
		txt1 = new Vector();
		for (int i = 0; i < txt.size(); i++) {
			String word = (String) txt.elementAt(i);
			// Example: "ab\ncd" becomes "ab", "\n", "cd"; "\nab" becomes "", "\n", "ab". Two
			// spaces in a row leave an empty word, which still costs one space width when
			// wrapping.
			if (word.indexOf("\n") > -1) {
				txt2 = splitString(word, "\n");
				for (int j = 0; j < txt2.size(); j++) {
					txt1.addElement((String) txt2.elementAt(j));
					if (j < txt2.size() - 1)
						txt1.addElement("\n");
				}
			} else
				txt1.addElement(word);
		}

		String[] resultTxt = new String[txt1.size()];
		for (int i = 0; i < txt1.size(); i++)
			resultTxt[i] = (String) txt1.elementAt(i);
		return resultTxt;
	}

	public static Vector splitString(String str, String substr) {
		Vector temp = new Vector();
		String temp_next_term = new String();
		int temp_index;

		// Each match cuts off the text before it and searches on after the separator, so adjacent
		// separators give empty strings, a trailing one gives a final empty string, and the result
		// always has at least one element.
		while ((temp_index = str.indexOf(substr)) >= 0) {
			temp_next_term = str.substring(0, temp_index);
			temp.addElement(temp_next_term);
			str = str.substring(temp_index + substr.length());
		}
		temp.addElement(str);
		return temp;
	}

	public void commandAction(Command command, Displayable displayable) {
		//handle menu clicks
		long currentTime = System.currentTimeMillis();
		// Commands within 300 ms of the last handled one are dropped; lastCommandTime is static,
		// so the window spans all canvases.
		if ((currentTime - lastCommandTime) < 300) {
			return;
		}
		lastCommandTime = currentTime;
		String label = command.getLabel();
		if (label.equals(LanguageStrings.getInstance().get(LanguageStrings.EXIT))) {
			midlet.notifyDestroyed();
		} else
			onCommand(label, displayable);
	}

	public void onCommand(String label, Displayable displayable) {
	}

	public final void showCommands() {
		hideCommands();
		if (leftCommand != null)
			addCommand(leftCommand);
		if (extraCommand != null)
			addCommand(extraCommand);
		if (exitCommand != null)
			addCommand(exitCommand);
	}

	public final void hideCommands() {
		if (leftCommand != null)
			removeCommand(leftCommand);
		if (extraCommand != null)
			removeCommand(extraCommand);
		if (exitCommand != null)
			removeCommand(exitCommand);
	}
	
	public void pointerReleased(int x, int y) {
		
		// Only taps with y beyond the canvas height count, split into thirds: with width 240, x
		// below 80 acts as the left command, x above 160 as the exit command, and the middle does
		// nothing.
		if (y > height) {
			if (x < width / 3) {
				onCommand(leftCommand.getLabel(), null);
				return;
			} 
			if (x > 2 * width / 3) {
				onCommand(exitCommand.getLabel(), null);
				return;
			} 
		}
	}
	
	public void sizeChanged(int w, int h) {
		bannerImage = null;
		gradientImage = null;
		width = w;
		height = h;
		// The screen keeps the commands it shows.
		Command exit = exitCommand;
		loadResources();
		// Putting back the object loadResources replaced keeps hideCommands and showCommands
		// acting on the command the screen already holds; for OptionListCanvas that is Back.
		exitCommand = exit;
		repaint();
	}
}
