/*
 * With the supports.video.capture property cleared, the program opens the error screen, with Exit
 * as its only command, and Exit closes it.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoCaptureTest {

	@Test
	public void phoneWithoutVideoCaptureGetsTheErrorScreenWithExit() throws Exception {
		Phone.start(null, "supports.video.capture", null);
		Phone.waitFor(ExitScreen.class);
		Phone.assertShows("Error: This device is not supporting video capture.");
		assertEquals("[Exit]", Phone.commands().toString());
		Phone.press("Exit");
		assertTrue(Phone.closed());
	}
}
