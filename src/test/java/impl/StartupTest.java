/*
 * Checks the first start with no settings. The rotation question appears and mask 1023 is saved.
 * Yes stores rotation "true" and opens the license form, and Confirm records acceptance and shows
 * the main screen. A restart then goes straight to the main screen.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartupTest {

	@Test
	public void firstStartAsksRotationThenLicenseAndNextStartOpensMainScreen() throws Exception {
		Phone.start(null);
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.assertShows("Has the photo rotated?");
		// The start saves the mask of the ten default resolutions.
		assertEquals(1023, SettingsStore.getInstance().getResolutionMask());

		Phone.press("Yes");
		assertEquals("License Agreement", Phone.waitFor(Form.class).getTitle());
		assertEquals("true", SettingsStore.getInstance().getRotationSetting());
		assertTrue(Phone.lines().get(0).startsWith("By downloading or installing"));

		Phone.press("Confirm");
		Phone.waitFor(AboutScreen.class);
		assertTrue(SettingsStore.getInstance().isDisclaimerAccepted());

		Phone.restart();
		Phone.waitFor(AboutScreen.class);
	}
}
