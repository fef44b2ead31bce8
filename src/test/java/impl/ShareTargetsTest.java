/*
 * Checks the share-target checkbox screen opened by Share on the main screen. The two key presses
 * and a tap on the second row, followed by Save, are expected to store mask 3. The same presses
 * followed by Confirm or Back leave the mask at 3.
 */
package impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShareTargetsTest {

	private static SettingsScreen open() throws Exception {
		Phone.waitFor(AboutScreen.class);
		Phone.press("Share");
		return Phone.waitFor(SettingsScreen.class);
	}

	@Test
	public void checkboxesToggleByKeyOrTapAndOnlySaveStoresThem() throws Exception {
		Phone.startBehindAgreement(null);
		SettingsScreen targets = open();
		Phone.assertShows("Select one or more of the following: Share on Facebook Share on Picasa");
		Phone.key(-2);
		Phone.key(-5);
		// A tap on the second row toggles it.
		Object picasa = ((CheckBox[]) Phone.field(targets, "items"))[1];
		// A point two pixels below the row's top falls inside that row.
		Phone.display().pointerReleased(10, (Integer) Phone.field(picasa, "top") + 2);
		Thread.sleep(200);
		Phone.press("Save");
		assertEquals(3, SettingsStore.getInstance().getUploadTargets());

		for (String leave : new String[] { "Confirm", "Back" }) {
			open();
			Phone.key(-2);
			Phone.key(-5);
			Phone.press(leave);
			assertEquals(3, SettingsStore.getInstance().getUploadTargets());
		}
	}
}
