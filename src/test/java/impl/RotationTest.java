/*
 * Answers Yes to the rotation question, takes the photo pair, and checks that the held photo and
 * both preview images come out turned a quarter.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RotationTest {

	@Test
	public void heldPhotoAndPreviewsTurnAQuarterWhenThePhotoRotates() throws Exception {
		Phone.start(null);
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.press("Yes");
		Phone.waitFor(Form.class);
		Phone.press("Confirm");
		Phone.waitFor(AboutScreen.class);

		Phone.openCamera();
		CameraScreen camera = Phone.takeFirstPhoto();
		// The capture region, read from the camera screen's own fields, is the size the photos are
		// taken at.
		int x = (Integer) Phone.field(camera, "regionX");
		int y = (Integer) Phone.field(camera, "regionY");
		int w = (Integer) Phone.field(camera, "regionWidth");
		int h = (Integer) Phone.field(camera, "regionHeight");
		// Turned clockwise, the photo's ground stands at the top left instead of its sky.
		Phone.press("Reminder");
		assertFalse(CaptureTest.blueMost(Phone.screenshot().getRGB(x + 1, y + 1)));
		Phone.press("Back");

		Phone.press("Capture");
		PreviewScreen preview = Phone.waitFor(PreviewScreen.class);
		// A quarter turn of a photo w wide and h high is h wide and w high, so both images have
		// the region's sides swapped.
		for (String name : new String[] { "firstImage", "secondImage" }) {
			Image image = (Image) Phone.field(preview, name);
			assertEquals(h, image.getWidth());
			assertEquals(w, image.getHeight());
		}
	}
}
