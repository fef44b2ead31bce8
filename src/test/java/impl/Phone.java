package impl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts MainMIDLET in MicroEmulator without a window, with what a phone would pass it, and acts
 * as its user: reads the screen, presses commands and keys. Each test class runs in a JVM of its
 * own (see the pom), so the MIDlet starts fresh there.
 */
final class Phone {

	/** What the host was asked to do through platformRequest, and other host messages. */
	static final List<String> hostMessages = new Vector<String>();

	static MainMIDLET midlet;

	/**
	 * Starts the MIDlet. settings is the settings.ini text to use, null for the one the program
	 * ships; properties are name, value pairs (a null value clears one).
	 */
	static MainMIDLET start(String settings, String... properties) throws Exception {
		System.setProperty("microedition.locale", "en-US");
		System.setProperty("supports.video.capture", "true");
		System.setProperty("video.snapshot.encodings", "encoding=jpeg encoding=png");
		System.setProperty("fileconn.dir.photos", "file:///photos/");
		photos().mkdirs();
		for (File photo : photos().listFiles()) {
			photo.delete();
		}
		for (int i = 0; i < properties.length; i += 2) {
			if (properties[i + 1] == null) {
				System.clearProperty(properties[i]);
			} else {
				System.setProperty(properties[i], properties[i + 1]);
			}
		}
		writeSettings(settings);
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				hostMessages.add(text);
			}
		});
		Headless.main(new String[] { "--appclassloader", "system", "impl.MainMIDLET" });
		return waitForMidlet();
	}

	/**
	 * Starts the MIDlet and answers the first start's questions as a user does: No to the
	 * rotation question, then Confirm on the License Agreement. Returns on the main screen.
	 */
	static MainMIDLET startBehindAgreement(String settings, String... properties) throws Exception {
		start(settings, properties);
		waitFor(RotationSettingsScreen.class);
		press(LanguageStrings.getInstance().get(LanguageStrings.NO));
		waitFor(Form.class);
		press(LanguageStrings.getInstance().get(LanguageStrings.CONFIRM));
		waitFor(AboutScreen.class);
		return midlet;
	}

	/**
	 * The settings.ini the next start reads, its lines ending in CRLF; null for the program's own.
	 * The test classes come first on the classpath, so a settings.ini there replaces it.
	 */
	static void writeSettings(String settings) throws Exception {
		File ini = new File(new File(Phone.class.getResource("/impl/Phone.class").toURI())
				.getParentFile().getParentFile(), "settings.ini");
		ini.delete();
		if (settings != null) {
			FileOutputStream out = new FileOutputStream(ini);
			out.write(settings.replace("\n", "\r\n").getBytes("UTF-8"));
			out.close();
		}
	}

	/** The folder that file:///photos/ stands for in MicroEmulator's FileConnection. */
	static File photos() {
		return new File(System.getProperty("user.home"), ".microemulator/filesystem/photos");
	}

	/** Starts the program again in the same emulator, as a user does after leaving it. */
	static MainMIDLET restart() throws Exception {
		// A new start loads the stored settings from the record store again.
		java.lang.reflect.Field stored = SettingsStore.class.getDeclaredField("instance");
		stored.setAccessible(true);
		stored.set(null, null);
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return waitForMidlet();
	}

	private static MainMIDLET waitForMidlet() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Object m = MIDletBridge.getCurrentMIDlet();
			if (m instanceof MainMIDLET && m != midlet) {
				midlet = (MainMIDLET) m;
				return midlet;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the MIDlet did not start");
	}

	/** Whether the program has closed: the emulator shows its launcher again. */
	static boolean closed() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof MainMIDLET);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/** Waits until the shown screen is of the given kind and returns it. */
	static <T> T waitFor(Class<T> kind) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Displayable d = current();
			if (kind.isInstance(d)) {
				return kind.cast(d);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("expected " + kind.getSimpleName() + " but the phone shows " + current());
	}

	@SuppressWarnings("unchecked")
	private static Vector<Command> commandsOf(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector<Command>) m.invoke(d);
	}

	static List<String> commands() throws Exception {
		List<String> labels = new ArrayList<String>();
		for (Command c : commandsOf(current())) {
			labels.add(c.getLabel());
		}
		return labels;
	}

	/** Presses the command with this label on the shown screen. */
	static void press(String label) throws Exception {
		// The canvases drop a command that comes within 300 ms of the one before.
		Thread.sleep(350);
		Displayable d = current();
		for (Command c : commandsOf(d)) {
			if (c.getLabel().equals(label)) {
				display().commandAction(c, d);
				return;
			}
		}
		fail("no command " + label + " on " + d + ", only " + commands());
	}

	/** Presses a key by its raw code, as the phone's keypad hands it to the screen. */
	static void key(int code) throws Exception {
		display().keyPressed(code);
		display().keyReleased(code);
		Thread.sleep(200);
	}

	/** The anchors of the lines that lines() last read from a canvas, one for each. */
	static final List<Integer> anchors = new ArrayList<Integer>();

	/** The text lines the shown screen draws, each as drawn; for a form, its strings. */
	static List<String> lines() throws Exception {
		final List<String> lines = new ArrayList<String>();
		Displayable d = current();
		if (d instanceof Form) {
			Form form = (Form) d;
			for (int i = 0; i < form.size(); i++) {
				lines.add(((StringItem) form.get(i)).getText());
			}
			return lines;
		}
		anchors.clear();
		paint(d, lines);
		return lines;
	}

	/** Paints the shown canvas into an image, as the phone's screen would show it. */
	static BufferedImage screenshot() throws Exception {
		return paint(current(), new ArrayList<String>());
	}

	private static BufferedImage paint(Displayable d, final List<String> lines) {
		J2SEMutableImage image = new J2SEMutableImage(d.getWidth(), d.getHeight());
		BufferedImage pixels = (BufferedImage) image.getImage();
		Graphics g = new J2SEDisplayGraphics((Graphics2D) pixels.getGraphics(), image) {
			public void drawString(String s, int x, int y, int anchor) {
				// Lines end in a space; a newline kept inside a line stays visible here.
				lines.add(s.replaceAll("^ +| +$", ""));
				anchors.add(anchor);
				super.drawString(s, x, y, anchor);
			}
		};
		((BaseCanvas) d).paint(g);
		return pixels;
	}

	/**
	 * A screen's own field, for what the screen shows but does not hand out; given a class, its
	 * static field.
	 */
	static Object field(Object screen, String name) throws Exception {
		Class<?> kind = screen instanceof Class ? (Class<?>) screen : screen.getClass();
		while (!java.util.Arrays.toString(kind.getDeclaredFields()).contains("." + name)) {
			kind = kind.getSuperclass();
		}
		java.lang.reflect.Field f = kind.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen instanceof Class ? null : screen);
	}

	/** From the main screen through the help screen to the camera, as a user goes. */
	static CameraScreen openCamera() throws Exception {
		press("Capture");
		waitFor(AboutScreen2.class);
		press("Confirm");
		return waitFor(CameraScreen.class);
	}

	/** Takes the first photo; returns the camera screen that then holds it. */
	static CameraScreen takeFirstPhoto() throws Exception {
		Displayable empty = current();
		press("Capture");
		while (current() == empty || !(current() instanceof CameraScreen)) {
			Thread.sleep(50);
		}
		return (CameraScreen) current();
	}

	/** Takes the photo pair from the main screen, as a user does, and returns on the preview. */
	static PreviewScreen takePhotoPair() throws Exception {
		openCamera();
		takeFirstPhoto();
		press("Capture");
		return waitFor(PreviewScreen.class);
	}

	/** Takes the photo pair and saves it on the preview; returns on the 3D picture. */
	static Image3DScreen take3DPicture() throws Exception {
		takePhotoPair();
		press("Save");
		return waitFor(Image3DScreen.class);
	}

	static void assertShows(String text) throws Exception {
		// Long texts wrap, so the lines are read as one.
		String shown = String.join(" ", lines());
		assertTrue("screen does not show \"" + text + "\": " + shown, shown.contains(text));
	}
}
