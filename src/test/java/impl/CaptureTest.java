package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CaptureTest {

	static boolean blueMost(int rgb) {
		return (rgb & 0xFF) > (rgb >> 8 & 0xFF) && (rgb & 0xFF) > (rgb >> 16 & 0xFF);
	}

	@Test
	public void takeThePhotoPairPreviewItAndBuildThe3DPicture() throws Exception {
		Phone.startBehindAgreement(null);
		CameraScreen camera = Phone.openCamera();
		Phone.assertShows("Take first photo");
		int x = (Integer) Phone.field(camera, "regionX");
		int y = (Integer) Phone.field(camera, "regionY");
		int w = (Integer) Phone.field(camera, "regionWidth");
		int h = (Integer) Phone.field(camera, "regionHeight");
		// The frame around the live view is cyan.
		assertEquals(0x00FFFF, Phone.screenshot().getRGB(x - 1, y - 1) & 0xFFFFFF);

		Phone.takeFirstPhoto();
		// Phone Default: the snapshot has the camera's view size, the capture region.
		Image first = Phone.midlet.capturedImage;
		assertEquals(w, first.getWidth());
		assertEquals(h, first.getHeight());

		// Reminder shows the first photo, sky at its top, in a red frame, with its hint.
		Phone.press("Reminder");
		BufferedImage shown = Phone.screenshot();
		assertEquals(0xFF0000, shown.getRGB(x - 1, y - 1) & 0xFFFFFF);
		assertTrue(blueMost(shown.getRGB(x + 1, y + 1)));
		Phone.assertShows("Before next photo, use 'Reminder'");
		Phone.press("Back");
		Phone.assertShows("Take first photo");

		Phone.press("Capture");
		PreviewScreen preview = Phone.waitFor(PreviewScreen.class);
		assertEquals(w, ((Image) Phone.field(preview, "firstImage")).getWidth());
		// The two photos take turns, one each paint; the timer may paint between two of ours.
		BufferedImage a = Phone.screenshot();
		BufferedImage b = Phone.screenshot();
		BufferedImage c = Phone.screenshot();
		assertTrue(differ(a, b) || differ(b, c));
		Phone.press("Back");
		Phone.waitFor(AboutScreen.class);
		assertEquals(null, Phone.midlet.capturedImage);

		Image3DScreen picture = Phone.take3DPicture();
		// The 3D picture is scaled to the capture region, which has the screen's orientation.
		Image shownImage = (Image) Phone.field(picture, "image");
		assertEquals(w, shownImage.getWidth());
		assertEquals(h, shownImage.getHeight());
		// The loading screen shown meanwhile has stopped.
		assertEquals(null, Phone.field(LoadingScreen.class, "timer"));

		// Photos that can't be joined, here a first photo one pixel wider, leave the error shown.
		Phone.restart();
		Phone.waitFor(AboutScreen.class);
		Phone.takePhotoPair();
		Phone.midlet.capturedImage = Image.createImage(w + 1, h);
		Phone.press("Save");
		Phone.waitFor(ExitScreen.class);
		Phone.assertShows("failed to create 3D image");
	}

	private static boolean differ(BufferedImage a, BufferedImage b) {
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (a.getRGB(x, y) != b.getRGB(x, y)) {
					return true;
				}
			}
		}
		return false;
	}
}
