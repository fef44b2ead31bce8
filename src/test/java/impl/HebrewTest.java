/*
 * Runs the program under a Hebrew locale through the first start's rotation question and license,
 * and checks that the main screen draws every line right-aligned. It then walks the settings
 * choice screen to its resolution, title and rotation rows and back to it each time, ending with a
 * Yes answer stored as the rotation setting.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class HebrewTest {

	@Test
	public void hebrewTextsRightAlignedAndTheChoiceScreenRows() throws Exception {
		Phone.start(null, "microedition.locale", "he-IL");
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.assertShows("האם התמונה הפוכה?");
		Phone.press("לא");
		assertEquals("הסכם רישיון", Phone.waitFor(Form.class).getTitle());
		Phone.press("אשר");
		Phone.waitFor(AboutScreen.class);
		assertTrue(Phone.lines().contains("www.beta-media.example"));
		// Phone.anchors holds one anchor per line that the lines() call above drew, so this covers
		// every drawn line.
		for (int anchor : Phone.anchors) {
			assertEquals(Graphics.RIGHT | Graphics.TOP, anchor);
		}

		// Only SonyEricsson phones open the choice screen, a name MicroEmulator can't take.
		Phone.midlet.showScreen(18, null, null);
		Phone.waitFor(ChoiceScreen.class);
		Phone.assertShows("אנא בחר הגדרה לעריכה: רזולוציה האם התמונה הפוכה? העברית הפוכה?");
		Phone.press("אשר");
		Phone.waitFor(ResolutionScreen.class);
		Phone.press("חזור");
		Phone.waitFor(ChoiceScreen.class);

		// Each raw -2 key moves one row down, so two of them go from the resolution row past the
		// rotation row to the Hebrew title row.
		Phone.key(-2);
		Phone.key(-2);
		Phone.press("אשר");
		Phone.waitFor(TitleScreen.class);
		Phone.assertShows("Is the Hebrew backwards?העברית הפוכה?");
		Phone.press("חזור");
		Phone.waitFor(ChoiceScreen.class);

		// The chosen row is kept: up from the title row is the rotation row.
		Phone.key(-1);
		Phone.press("אשר");
		Phone.waitFor(RotationSettingsScreen.class);
		Phone.press("כן");
		Phone.waitFor(AboutScreen.class);
		assertEquals("true", SettingsStore.getInstance().getRotationSetting());
	}
}
