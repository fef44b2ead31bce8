/*
 * Runs the local ShareServer on a free port and routes the phone's HTTP through it as a proxy,
 * then shares a freshly taken 3D picture. With no target chosen, both uploads are reported and one
 * file is stored at the 3D image's width. With the server stopped and one target saved, only a
 * Facebook failure is shown.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import share.ShareServer;

public class ShareTest {

	private static void shareAPicture() throws Exception {
		Phone.take3DPicture();
		Phone.press("Share");
		Phone.waitFor(MessageScreen.class);
	}

	@Test
	public void shareUploadsThePictureAndTellsForEachTargetWhetherItWasUploaded() throws Exception {
		File uploads = new File(System.getProperty("user.home"), "uploads");
		// Old files are removed so that exactly one stored upload can be counted; listFiles gives
		// null while the folder is absent.
		for (File old : uploads.listFiles() == null ? new File[0] : uploads.listFiles()) {
			old.delete();
		}
		ShareServer server = ShareServer.start(0, uploads);
		Phone.startBehindAgreement(null, "http.proxyHost", "127.0.0.1",
				"http.proxyPort", String.valueOf(server.getPort()));

		// No target chosen: both are asked.
		shareAPicture();
		Phone.assertShows("Image was successfully uploaded to Facebook. "
				+ "Image was successfully uploaded to Picasa.");
		File[] stored = uploads.listFiles();
		assertEquals(1, stored.length);
		assertEquals(Phone.midlet.get3DImage().getWidth(), ImageIO.read(stored[0]).getWidth());

		// With the server gone, the upload to the one target asked fails.
		server.stop();
		Phone.press("Back");
		Phone.press("Share");
		Phone.waitFor(SettingsScreen.class);
		Phone.key(-2);
		Phone.key(-5);
		Phone.press("Save");
		Phone.waitFor(AboutScreen.class);
		shareAPicture();
		Phone.assertShows("Failed to upload image to Facebook");
		assertFalse(String.join(" ", Phone.lines()).contains("Picasa"));
	}
}
