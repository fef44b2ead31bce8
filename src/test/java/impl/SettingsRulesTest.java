/*
 * Checks how the midlet reads the settings text given at startup, how resolution lists become a
 * bit mask, how Back walks the screen history, and that the loading animation stops with its
 * timer. All the tests share the one phone that startPhone starts, and some of them change its
 * settings, mask or screen.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsRulesTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startBehindAgreement("DEBUG: TRUE\nSUPPORTED_RESOLUTIONS: 320x240,640x480\n"
				+ "VIDEO_WIDTH: 320\nPAIR: a: b\nQ: 1\nQ: 2\n");
	}

	@Test
	public void settingsFileLinesAndTheDebugGate() throws Exception {
		MainMIDLET midlet = Phone.midlet;
		// SUPPORTED_RESOLUTIONS gave the stored mask: 320x240 is bit 3, 640x480 bit 4.
		assertEquals(24, SettingsStore.getInstance().getResolutionMask());
		// Of the two Q lines the later one is expected to win. PAIR, whose value holds a second
		// colon, is expected to read as empty, like a missing key.
		assertEquals("2", midlet.getSetting("Q"));
		assertEquals("", midlet.getSetting("PAIR"));
		assertEquals("", midlet.getSetting("MISSING"));
		assertEquals(320, midlet.getIntSetting("VIDEO_WIDTH"));
		assertEquals(-1, midlet.getIntSetting("MISSING"));

		// Only the exact "TRUE" opens the settings.
		Phone.writeSettings("DEBUG: true\nQ: 1\n");
		Phone.restart().getSetting("Q");
		// With the gate closed, the Q line in the new file is not read even though it is present.
		assertEquals("", Phone.midlet.getSetting("Q"));
		assertEquals(-1, Phone.midlet.getIntSetting("Q"));
		Phone.waitFor(AboutScreen.class);
	}

	@Test
	public void resolutionMaskParseAndBitClearing() throws Exception {
		// Only listed sizes set bits: 80x60 is bit 0 and 2048x1536 is bit 9, giving 1 + 512, while
		// 100x100 adds nothing.
		assertEquals(8 + 16, ResolutionProbe.parseResolutionMask("320x240,640x480"));
		assertEquals(1 + 512, ResolutionProbe.parseResolutionMask("80x60,100x100,2048x1536"));
		try {
			ResolutionProbe.parseResolutionMask("320");
			throw new AssertionError("a size without its height was taken");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}

		SettingsStore store = SettingsStore.getInstance();
		// Starting from all ten bits set, removing 640x480 clears only bit 4 (1023 - 16 = 1007). A
		// malformed or unknown size leaves the mask unchanged.
		store.setResolutionMask(1023);
		ResolutionProbe.removeResolution("640x480");
		assertEquals(1023 - 16, store.getResolutionMask());
		ResolutionProbe.removeResolution("640x480x1");
		ResolutionProbe.removeResolution("99x99");
		assertEquals(1023 - 16, store.getResolutionMask());
	}

	@Test
	public void goBackSkipsTheScreenItCameFrom() throws Exception {
		Phone.waitFor(AboutScreen.class);
		Phone.midlet.showScreen(15, null, null);
		Phone.midlet.showScreen(6, null, null);
		Phone.waitFor(Form.class);
		Phone.press("Back");
		Phone.waitFor(SettingsScreen.class);
		// History now ends 1, 15, 15: the repeat is popped too, back to the main screen.
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
	}

	@Test
	public void loadingScreenAnimatesUntilTheWorkStopsIt() throws Exception {
		Phone.midlet.showScreen(10, null, null);
		LoadingScreen loading = Phone.waitFor(LoadingScreen.class);
		int before = (Integer) Phone.field(loading, "frame");
		Thread.sleep(250);
		assertNotEquals(before, Phone.field(loading, "frame"));
		LoadingScreen.stopTimer();
		// The pause lets a tick already under way finish before the new baseline is read.
		Thread.sleep(150);
		before = (Integer) Phone.field(loading, "frame");
		Thread.sleep(250);
		assertEquals(before, Phone.field(loading, "frame"));
		Phone.midlet.showScreen(1, null, null);
	}
}
