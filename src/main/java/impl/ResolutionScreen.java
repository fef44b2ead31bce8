/*
 * Builds the resolution menu from a bitmask of supported resolutions, shows it as option items,
 * and writes the chosen entry back to SettingsStore. initResources turns the mask into labels and
 * then into items, layout restores the saved index, and onSelect stores both that index and the
 * chosen label. onCommand sends the user on to a fixed next step chosen by the action string, or
 * falls back to MenuScreen handling. The saved index is a position in labels, so it points at a
 * different resolution if the mask, and with it the label list, changes between runs.
 */
package impl;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

/**
 * Menu screen whose labels and items arrays, inherited from MenuScreen, are filled by
 * initResources before layout reads their length.
 */
public final class ResolutionScreen extends MenuScreen {

    /**
     * Routing key read by onCommand: "backToFirstPage" must match exactly, "backToCamera" only as
     * a prefix, and null or any other value leaves commands to MenuScreen.
     */
    private String action;
    
    /**
     * action may be null, in which case every command goes to MenuScreen.onCommand.
     */
    ResolutionScreen(MainMIDLET main, String action) {
        super(main);
        this.action = action;
    }
    
    /**
     * Labels always start with the phone default entry at index 0, so a mask of 0 yields a
     * one-entry menu. If reading the mask or probing throws, only the message is shown and labels
     * and items keep whatever they held before.
     */
    public final void initResources() {
        try {
            int resolutionMask = SettingsStore.getInstance().getResolutionMask();
            // A stored value of -1 means the store has no mask yet, so the app setting
            // "SUPPORTED_RESOLUTIONS" is run through ResolutionProbe.parseResolutionMask and its
            // result is used as the mask.
            if (resolutionMask == -1) {
                String supportedRes =
                        BaseCanvas.midlet.getSetting("SUPPORTED_RESOLUTIONS");
                resolutionMask = ResolutionProbe.parseResolutionMask(supportedRes);
            }
            Vector optionVector = new Vector();

            optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.PHONE_DEFAULT));

            // each set bit marks a supported resolution, lowest bit first
            if (resolutionMask != 0) {
                // Only bits 0 to 9 are examined, and higher bits are ignored. Example: mask 0x18
                // has bits 3 and 4 set, giving labels Phone Default, 320x240, 640x480 in that
                // order.
                for (int i = 0; i < 10; i++) {
                    if (((resolutionMask >> i) & 0x01) == 1) {
                        switch (i) {
                            case 0:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_80X60));
                                break;
                            case 1:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_160X120));
                                break;
                            case 2:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_200X150));
                                break;
                            case 3:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_320X240));
                                break;
                            case 4:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_640X480));
                                break;
                            case 5:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_800X600));
                                break;
                            case 6:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_1024X768));
                                break;
                            case 7:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_1280X960));
                                break;
                            case 8:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_1360X1020));
                                break;
                            case 9:
                                optionVector.addElement(LanguageStrings.getInstance().get(LanguageStrings.RES_2048X1536));
                                break;                               
                            default:
                                break;
                        }
                    }
                }
            }
            // Copies the Vector in order, so label i and item i describe the same entry.
            labels = new String[optionVector.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = (String) optionVector.elementAt(i);
            }
            initList();
        } catch (Exception e) {
            BaseCanvas.midlet.showMessage("Could'nt read supported resolution");
        }
    }

    private void initList() {
        // items is sized from labels, so this must run after labels is assigned.
        items = new OptionItem[labels.length];
        for (int i = 0; i < items.length; i++) {
            try {
                // If an item fails to build, its slot in items stays null and the loop
                // continues with the rest.
                items[i] = new OptionItem(false, labels[i], "");
            } catch (IOException ex) {
                BaseCanvas.midlet.showMessage(getClass().getName() +
                        ":initList - failed to init list" + ex.getMessage());
            }
        }
    }

    /**
     * Restores the saved index. If items is still null the index is left exactly as read; an index
     * past the end falls back to 0, e.g. a stored 5 with three items becomes 0.
     */
    public final void layout() {
        try {
            selectedIndex = SettingsStore.getInstance().getResolutionIndex();
            if (items == null) {
                return;
            }
            if (selectedIndex >= items.length) {
                selectedIndex = 0;
            }
        } catch (Exception e) {
            BaseCanvas.midlet.showMessage("Failed to load selected resolution");
        }
    }

    /**
     * The phone default entry is stored as an empty resolution string, any other entry as its
     * label text, e.g. "640x480". save runs last, so both values are written together; any
     * exception shows a message instead.
     */
    public final void onSelect() {
        try {
            SettingsStore.getInstance().setResolutionIndex(selectedIndex);
            if (labels[selectedIndex].equals(LanguageStrings.getInstance().get(LanguageStrings.PHONE_DEFAULT))) {
                SettingsStore.getInstance().setResolution("");
            } else {
                SettingsStore.getInstance().setResolution(labels[selectedIndex]);
            }
            SettingsStore.getInstance().save();
        } catch (Exception e) {
            BaseCanvas.midlet.showMessage("Failed to save selected resolution");
        }
    }

    /**
     * Title text comes from the prompt string, so it follows the active language table.
     */
    public final String getTitle() {
        return LanguageStrings.getInstance().get(LanguageStrings.RESOLUTION_PROMPT);
    }
    
    /**
     * Save is recognised by its localized label text. In both routed cases any other command, such
     * as Back, skips onSelect but still moves on; a routed action returns before MenuScreen sees
     * the command.
     */
    public final void onCommand(String cStr, Displayable disp) {
        if (action != null) {
            if (action.equals("backToFirstPage")) {
                if (cStr.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
                    onSelect();
                }
                // checkDevice leads on to the main screen, through the rotation question and the
                // License Agreement while either is unanswered.
                BaseCanvas.midlet.checkDevice();
                return;
            }
            if (action.startsWith("backToCamera")) {
                if (cStr.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
                    onSelect();
                }
                // Moves to screen 9 with both extra arguments null.
                BaseCanvas.midlet.showScreen(9, null, null);
                return;
            }            
        }
        super.onCommand(cStr, disp);
    }

}
