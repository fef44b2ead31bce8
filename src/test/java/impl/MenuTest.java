package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class MenuTest {

	private static void waitForHostUrl(String url) throws Exception {
		for (int i = 0; i < 100 && !Phone.hostMessages.toString().contains(url); i++) {
			Thread.sleep(50);
		}
		assertTrue(Phone.hostMessages.toString(), Phone.hostMessages.toString().contains(url));
	}

	@Test
	public void menuCommandsOfTheMainScreens() throws Exception {
		Phone.startBehindAgreement(null);
		SettingsStore store = SettingsStore.getInstance();

		// Signups: the app id is made once, stored, and ends the address handed to the host.
		Phone.press("Facebook Signup");
		String appId = store.getAppId();
		assertTrue(appId.length() > 0);
		waitForHostUrl("http://www.stereoshot.example/signupFB.aspx?appId=" + appId);
		Phone.press("Picasa Signup");
		assertEquals(appId, store.getAppId());
		waitForHostUrl("http://www.stereoshot.example/signupPI.aspx?appId=" + appId);

		Phone.press("Tips");
		assertEquals("Tips", Phone.waitFor(Form.class).getTitle());
		assertEquals(3, Phone.lines().size());
		assertTrue(Phone.lines().get(2).startsWith("Sharing your 3D photo:"));
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);

		// Quality: Save stores the row chosen, Back leaves the stored one.
		Phone.press("Quality");
		Phone.waitFor(QualityScreen.class);
		Phone.assertShows("Select preferred quality: 100 80 60 40");
		Phone.key(-2);
		Phone.press("Save");
		Phone.waitFor(AboutScreen.class);
		assertEquals(1, store.getQuality());
		Phone.press("Quality");
		Phone.waitFor(QualityScreen.class);
		Phone.key(-2);
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
		assertEquals(1, store.getQuality());

		Phone.press("Share");
		Phone.waitFor(SettingsScreen.class);
		Phone.press("Back");

		// Reset Settings puts the share targets back to none and stays on the main screen.
		Phone.waitFor(AboutScreen.class);
		store.setUploadTargets(3);
		Phone.press("Reset Settings");
		assertEquals(0, store.getUploadTargets());
		Phone.waitFor(AboutScreen.class);

		Phone.press("Exit");
		assertTrue(Phone.closed());
	}
}
