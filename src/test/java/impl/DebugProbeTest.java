package impl;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class DebugProbeTest {

	@Test
	public void firstDebugStartProbesTheCameraSizesAndOpensTheResolutionScreen() throws Exception {
		Phone.start("DEBUG: TRUE\nCHECK_RESOLUTION: TRUE\n",
				"camera.snapshot.sizes", "160x120,640x480");
		Phone.waitFor(ResolutionScreen.class);
		// 160x120 is bit 1 and 640x480 bit 4 of the mask.
		assertEquals(18, SettingsStore.getInstance().getResolutionMask());
		Phone.assertShows("Select preferred resolution: Phone Default 160x120 640x480");
		Phone.key(-2);
		Phone.press("Save");
		assertEquals("160x120", SettingsStore.getInstance().getResolution());

		// Save leads on to the main screen, past the first start's questions.
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.press("No");
		Phone.waitFor(Form.class);
		Phone.press("Confirm");
		Phone.waitFor(AboutScreen.class);

		// A probe, run as a first debug start runs it, hands the camera back when it is done.
		SettingsStore.getInstance().setResolutionMask(-1);
		ResolutionProbe probe = new ResolutionProbe(Phone.midlet);
		probe.checkResolutions();
		assertEquals(18, SettingsStore.getInstance().getResolutionMask());
		assertEquals(null, Phone.field(probe, "player"));
	}
}
