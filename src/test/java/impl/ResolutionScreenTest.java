/*
 * Under debug settings listing two sizes, opens the resolution screen three times. Save stores the
 * row chosen, Back keeps the stored size, and saving row 0, Phone Default, stores index 0 and an
 * empty resolution.
 */
package impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResolutionScreenTest {

	@Test
	public void listsPhoneDefaultAndTheMaskSizesAndSaveStoresTheChoice() throws Exception {
		Phone.startBehindAgreement("DEBUG: TRUE\nSUPPORTED_RESOLUTIONS: 320x240,640x480\n");
		SettingsStore store = SettingsStore.getInstance();
		// 24 is 8 + 16, so 320x240 is bit 3 and 640x480 bit 4 of the mask.
		assertEquals(24, store.getResolutionMask());
		// On a phone the choice screen or a refused size opens it.
		Phone.midlet.showScreen(3, null, null);
		Phone.waitFor(ResolutionScreen.class);
		Phone.assertShows("Select preferred resolution: Phone Default 320x240 640x480");
		Phone.key(-2);
		Phone.key(-2);
		Phone.press("Save");
		Phone.waitFor(AboutScreen.class);
		assertEquals(2, store.getResolutionIndex());
		assertEquals("640x480", store.getResolution());

		Phone.midlet.showScreen(3, null, null);
		Phone.waitFor(ResolutionScreen.class);
		Phone.key(-2);
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
		assertEquals("640x480", store.getResolution());

		Phone.midlet.showScreen(3, null, null);
		Phone.waitFor(ResolutionScreen.class);
		// The screen opens on the stored row 2, the last of three, so one key down wraps round to
		// row 0.
		Phone.key(-2);
		Phone.press("Save");
		Phone.waitFor(AboutScreen.class);
		assertEquals(0, store.getResolutionIndex());
		assertEquals("", store.getResolution());
	}
}
