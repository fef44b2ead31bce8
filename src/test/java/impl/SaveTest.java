/*
 * Saves the 3D picture three times in one run. The first is a JPEG named from the stored image
 * index, read back at full size within a small colour error. The second is an exact PNG once the
 * debug isPNG setting is in and the program restarted. The third lands on a name a file already
 * holds, and fails.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SaveTest {

	@Test
	public void saveWritesTheFullSize3DPictureToThePhotoFolder() throws Exception {
		Phone.startBehindAgreement(null);
		Phone.take3DPicture();
		Phone.press("Save");
		Phone.waitFor(MessageScreen.class);
		Phone.assertShows("The 3D picture was saved as: StereoShot_0.jpg");
		// The index moves on to 1 after the save, so the next picture takes the next number.
		assertEquals(1, SettingsStore.getInstance().getImageIndex());

		BufferedImage saved = ImageIO.read(new File(Phone.photos(), "StereoShot_0.jpg"));
		Image picture = Phone.midlet.get3DImage();
		assertEquals(picture.getWidth(), saved.getWidth());
		assertEquals(picture.getHeight(), saved.getHeight());
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getRGB(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		assertTrue(ImageRulesTest.meanError(pixels, saved) < 3);

		// Back starts a new pair from the main screen.
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
		assertEquals(null, Phone.midlet.capturedImage);

		// With the debug setting isPNG the picture is saved as PNG, pixel for pixel.
		Phone.writeSettings("DEBUG: TRUE\nisPNG: true\n");
		// The restart reloads the stored settings, so index 1 carries over and names the PNG
		// StereoShot_1.
		Phone.restart();
		Phone.waitFor(AboutScreen.class);
		Phone.take3DPicture();
		Phone.press("Save");
		Phone.waitFor(MessageScreen.class);
		Phone.assertShows("StereoShot_1.png");
		saved = ImageIO.read(new File(Phone.photos(), "StereoShot_1.png"));
		picture = Phone.midlet.get3DImage();
		assertEquals(0.0, ImageRulesTest.meanError(ImageRulesTest.pixels(picture), saved), 0.0);

		// A file left under the next name is not overwritten, and the save is shown as failed.
		File left = new File(Phone.photos(), "StereoShot_2.png");
		Files.write(left.toPath(), "old".getBytes());
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
		Phone.take3DPicture();
		Phone.press("Save");
		Phone.waitFor(ExitScreen.class);
		Phone.assertShows("Failed to save the image");
		assertEquals("old", new String(Files.readAllBytes(left.toPath())));
	}
}
