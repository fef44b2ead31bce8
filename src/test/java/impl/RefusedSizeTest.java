package impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RefusedSizeTest {

	@Test
	public void aSizeTheCameraRefusesIsClearedAndAnotherChosen() throws Exception {
		Phone.startBehindAgreement(null, "camera.snapshot.sizes", "320x240");
		SettingsStore store = SettingsStore.getInstance();
		// As stored by an earlier choice on the resolution screen.
		store.setResolution("640x480");
		store.setResolutionIndex(5);
		store.save();

		Phone.openCamera();
		Phone.press("Capture");
		Phone.waitFor(ImageScreen.class);
		Phone.assertShows("640x480 The resolution chosen is not supported by this phone");
		// 640x480 is bit 4 of the ten default sizes.
		assertEquals(1023 - 16, store.getResolutionMask());

		Phone.press("Confirm");
		Phone.waitFor(ResolutionScreen.class);
		Phone.assertShows("Phone Default 80x60 160x120 200x150 320x240 800x600");
		// From the stored row 5, now 800x600, up one to 320x240.
		Phone.key(-1);
		Phone.press("Save");
		assertEquals("320x240", store.getResolution());
		Phone.waitFor(CameraScreen.class);
		Phone.takeFirstPhoto();
		assertEquals(320, Phone.midlet.capturedImage.getWidth());
		assertEquals(240, Phone.midlet.capturedImage.getHeight());
	}
}
