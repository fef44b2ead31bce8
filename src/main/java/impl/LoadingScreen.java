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
		LoadingScreen loadingscreen = this;
		stopTimer();
		timer = null;
		task = null;
		task = new RepaintTask(loadingscreen);
		timer = new Timer();
		// Ticks every 100 ms, starting now. With five frames, one cycle lasts 500 ms.
		timer.schedule(task, 0L, 100L);
	}

	public final void onTick() {
		frame++;
		frame %= 5;
		repaint();
	}

	public final void paintContent(Graphics g) {
		BaseCanvas.drawLogo(g);
		String title = LanguageStrings.getInstance().get(LanguageStrings.PLEASE_WAIT);
		BaseCanvas.drawAlignedText(g, 0, BaseCanvas.cursorY, title, 2);
		// Five 10-pixel squares on a 20-pixel pitch, 100 pixels in all, so width 240 starts at 70.
		// Only the current frame is filled.
		int ref_size = 10;
		int spaceBetweenCircles = 10;
		int total_size = 5 * (ref_size + spaceBetweenCircles);
		// Moves the shared cursor below the title line.
		BaseCanvas.cursorY += 32;
		int start = (BaseCanvas.width - total_size) / 2;
		for (int i = 0; i < 5; i++)
			if (i == frame) {
				g.setColor(0, 255, 255);
				g.fillRect(start + i * (ref_size + spaceBetweenCircles),
						BaseCanvas.cursorY, ref_size, ref_size);
			} else {
				g.setColor(255, 0, 0);
				g.drawRect(start + i * (ref_size + spaceBetweenCircles),
						BaseCanvas.cursorY, ref_size, ref_size);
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
