/*
 * Checks the main screen's banner colour and about text. It then checks that Capture opens the
 * help screen, whose three bulleted items start with taking the first photo, and that Confirm
 * there opens the camera.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainScreenTest {

	@Test
	public void mainScreenShowsBannerAndAboutTextThenCaptureLeadsThroughHelpToCamera() throws Exception {
		Phone.startBehindAgreement(null);
		// The banner placeholder's colour fills the top of the screen.
		assertEquals(0x202a44, Phone.screenshot().getRGB(Phone.current().getWidth() / 2, 10) & 0xFFFFFF);
		List<String> lines = Phone.lines();
		assertTrue(lines.toString(), lines.get(0).startsWith("3Dmobile allows"));
		// The link stands on a line of its own.
		assertTrue(lines.toString(), lines.contains("www.acme-studio.example"));

		Phone.press("Capture");
		Phone.waitFor(AboutScreen2.class);
		List<String> items = new ArrayList<String>();
		// Only lines beginning with an asterisk and a space count as items; every other line is
		// skipped.
		for (String line : Phone.lines()) {
			if (line.startsWith("* ")) {
				items.add(line);
			}
		}
		assertEquals(3, items.size());
		assertTrue(items.get(0).startsWith("* Take first photo"));

		Phone.press("Confirm");
		Phone.waitFor(CameraScreen.class);
	}
}
