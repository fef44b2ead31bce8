/*
 * Answers No to the rotation question, which stores "false", then leaves on the License Agreement
 * with Exit. The program closes with the disclaimer not accepted, so a restart shows the agreement
 * again.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class LicenseRefusedTest {

	@Test
	public void exitOnTheLicenseStoresRefusalClosesAndTheNextStartAsksAgain() throws Exception {
		Phone.start(null);
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.press("No");
		Phone.waitFor(Form.class);
		assertEquals("false", SettingsStore.getInstance().getRotationSetting());

		Phone.press("Exit");
		assertTrue(Phone.closed());
		assertFalse(SettingsStore.getInstance().isDisclaimerAccepted());

		Phone.restart();
		assertEquals("License Agreement", Phone.waitFor(Form.class).getTitle());
	}
}
