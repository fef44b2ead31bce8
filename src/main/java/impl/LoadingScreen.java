/*
 * Animated wait screen that draws the logo, a please-wait line and five squares, one of them
 * filled to show progress. A static Timer runs a RepaintTask every 100 ms, and onTick moves the
 * filled square one step and repaints.
 */
package impl;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends TickScreen {

	/**
	 * Static: a new screen cancels the previous one's timer, and stopTimer cancels the newest.
	 */
	private static Timer timer = null;
	private static RepaintTask task = null;
	private int frame = 0;

	public LoadingScreen(MainMIDLET midlet) {
		super(midlet);
		leftCommand = null;
		exitCommand = null;
		showCommands();
		frame = 0;
		stopTimer();
		task = new RepaintTask(this);
		timer = new Timer();
		timer.schedule(task, 0L, 100L);
	}

	public final void onTick() {
		frame++;
		// The frame cycles from 0 to 4, so the filled square sweeps across once every five ticks,
		// or 500 ms.
		frame %= 5;
		repaint();
	}

	public final void paintContent(Graphics g) {
		BaseCanvas.drawLogo(g);
		String title = LanguageStrings.getInstance().get(LanguageStrings.PLEASE_WAIT);
		BaseCanvas.drawAlignedText(g, 0, BaseCanvas.cursorY, title, 2);
		int squareSize = 10;
		int squareGap = 10;
		int totalSize = 5 * (squareSize + squareGap);
		// Moves the shared cursor 32 pixels below the title before the squares are drawn.
		BaseCanvas.cursorY += 32;
		// The row is 5 * 20 = 100 pixels, including the last gap; on a 240-pixel-wide canvas it
		// starts at 70.
		int start = (BaseCanvas.width - totalSize) / 2;
		for (int i = 0; i < 5; i++)
			if (i == frame) {
				g.setColor(0, 255, 255);
				g.fillRect(start + i * (squareSize + squareGap),
						BaseCanvas.cursorY, squareSize, squareSize);
			} else {
				g.setColor(255, 0, 0);
				g.drawRect(start + i * (squareSize + squareGap),
						BaseCanvas.cursorY, squareSize, squareSize);
			}

	}

	public static void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			task = null;
		}
	}

}
