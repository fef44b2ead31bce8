/*
 * Offers four quality levels as OptionItem rows and keeps the chosen index in SettingsStore.
 * layout reads the stored index into selectedIndex, onSelect writes it back and saves, and
 * getQualityPercent turns the stored index into a percentage.
 */
package impl;

import java.io.IOException;

public final class QualityScreen extends MenuScreen {

	QualityScreen(MainMIDLET midlet) {
		super(midlet);
	}

	public final void initResources() {
		labels = new String[4];
		labels[0] = LanguageStrings.getInstance().get(LanguageStrings.QUALITY_100);
		labels[1] = LanguageStrings.getInstance().get(LanguageStrings.QUALITY_80);
		labels[2] = LanguageStrings.getInstance().get(LanguageStrings.QUALITY_60);
		labels[3] = LanguageStrings.getInstance().get(LanguageStrings.QUALITY_40);

		items = new OptionItem[labels.length];
		for (int i = 0; i < labels.length; i++) {
			try {
				items[i] = new OptionItem(false, labels[i], "");
			} catch (IOException ioe) {
				BaseCanvas.midlet.showMessage(this.getClass().getName()
						+ ":initList - failed to init list" + ioe.getMessage());
			}
		}

	}

	public final void layout() {
		try {
			selectedIndex = SettingsStore.getInstance().getQuality();
			// A stored index past the last item, such as 5 with four items, falls back to 0.
			if (items != null && selectedIndex >= items.length)
				selectedIndex = 0;
		} catch (Exception e) {
			BaseCanvas.midlet.showMessage("Failed to load selected quality");
		}
	}

	public final void onSelect() {
		try {
			SettingsStore.getInstance().setQuality(selectedIndex);
			SettingsStore.getInstance().save();
		} catch (Exception ex) {
			BaseCanvas.midlet.showMessage("Failed to save selected quality");
		}
	}

	public final String getTitle() {
		return LanguageStrings.getInstance().get(LanguageStrings.QUALITY_PROMPT);
	}	
	
	
	public static int getQualityPercent() {
		int percent = 0;
		try {
			// Indexes 0 to 3 map to 100, 80, 60 and 40; any other index, or a failure reading
			// settings, gives 0.
			switch (SettingsStore.getInstance().getQuality()) {
				case 0: percent = 100; break;
				case 1: percent = 80; break;
				case 2: percent = 60; break;
				case 3: percent = 40; break;
			}
		} catch (Exception e) {
		}
		
		return percent;
	}
	
}
