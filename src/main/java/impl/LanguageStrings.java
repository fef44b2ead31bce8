/*
 * Maps the numeric ids below to display text for one language. getInstance picks a subclass once,
 * from the microedition.locale property, and keeps it in loadedStrings. Each later call to get
 * reads that subclass's texts table, using the id boxed as an Integer. The ids run from 0 to 80
 * without gaps, so a new entry takes the next number and needs a text in each subclass.
 */
package impl;

import java.util.Hashtable;

/**
 * The string table. Each id below names one entry, in the order StringTableInit and
 * HebrewLanguagePack fill texts; getInstance builds the pack for the device locale once.
 */
public abstract class LanguageStrings {

    public static final int OPTIONS = 0;
    public static final int CAPTURE = 1;
    public static final int RESOLUTION = 2;
    public static final int COLOR = 3;
    public static final int QUALITY = 4;
    public static final int TIPS = 5;
    public static final int ABOUT = 6;
    public static final int EXIT = 7;
    public static final int SAVE = 8;
    public static final int BACK = 9;
    public static final int CONFIRM = 10;
    public static final int GO = 11;
    public static final int YES = 12;
    public static final int NO = 13;
    public static final int REMINDER = 14;
    public static final int FACEBOOK_SIGNUP = 15;
    public static final int PICASA_SIGNUP = 16;
    public static final int ENTER_CODE = 17;
    public static final int SHARE = 18;
    public static final int SETTINGS = 19;
    public static final int START = 20;
    public static final int SELECT = 21;
    public static final int RESET_SETTINGS = 22;
    public static final int LICENSE_TITLE = 23;
    public static final int LICENSE_TEXT = 24;
    public static final int SPARE_SPACE_1 = 25;
    public static final int SPARE_SPACE_2 = 26;
    public static final int COLOR_PROMPT = 27;
    public static final int COLOR_OPTION = 28;
    public static final int BLACK_WHITE = 29;
    public static final int RESOLUTION_PROMPT = 30;
    /**
     * The resolution labels take consecutive ids from 31 to 40 and rise in pixel count along with
     * the id.
     */
    public static final int RES_80X60 = 31;
    public static final int RES_160X120 = 32;
    public static final int RES_200X150 = 33;
    public static final int RES_320X240 = 34;
    public static final int RES_640X480 = 35;
    public static final int RES_800X600 = 36;
    public static final int RES_1024X768 = 37;
    public static final int RES_1280X960 = 38;
    public static final int RES_1360X1020 = 39;
    public static final int RES_2048X1536 = 40;
    public static final int PHONE_DEFAULT = 41;
    public static final int TIPS_TITLE = 42;
    public static final int TIPS_INFO_TITLE = 43;
    public static final int ABOUT_TITLE = 44;
    public static final int ABOUT_TEXT = 45;
    public static final int ABOUT_LINK = 46;
    public static final int TAKE_FIRST_PHOTO = 47;
    public static final int MOVE_CAMERA_HINT = 48;
    public static final int REMINDER_HINT = 49;
    public static final int SAVED_AS = 50;
    public static final int PLEASE_WAIT = 51;
    public static final int SPARE_TEXT_1 = 52;
    public static final int SPARE_TEXT_2 = 53;
    public static final int SPARE_TEXT_3 = 54;
    public static final int QUALITY_40 = 55;
    public static final int QUALITY_60 = 56;
    public static final int QUALITY_80 = 57;
    public static final int QUALITY_100 = 58;
    public static final int QUALITY_PROMPT = 59;
    /**
     * Image3DScreen chooses between each OK and FAILED pair for a share target by reading the
     * upload answer for that target.
     */
    public static final int FACEBOOK_UPLOAD_OK = 60;
    public static final int FACEBOOK_SIGNUP_HINT = 61;
    public static final int FACEBOOK_UPLOAD_FAILED = 62;
    public static final int PICASA_UPLOAD_OK = 63;
    public static final int PICASA_SIGNUP_HINT = 64;
    public static final int PICASA_UPLOAD_FAILED = 65;
    public static final int UPLOADED = 66;
    public static final int SHARE_PROMPT = 67;
    public static final int SHARE_FACEBOOK = 68;
    public static final int SHARE_PICASA = 69;
    public static final int SAVE_TO_MEMORY = 70;
    public static final int SETTINGS_PROMPT = 71;
    public static final int RESOLUTION_UNSUPPORTED = 72;
    public static final int TIPS_CAPTURE_TEXT = 73;
    public static final int TIPS_SETTINGS_TEXT = 74;
    public static final int TIPS_SHARING_TEXT = 75;
    public static final int PHOTO_ROTATED_QUESTION = 76;
    public static final int TAKE_TEST_PHOTO = 77;
    public static final int PROCESSING_NOTE = 78;
    public static final int SPARE_TEXT_4 = 79;
    public static final int SPARE_TEXT_5 = 80;

    /** The pack in use; cleared to rebuild it on the next getInstance. */
    public static LanguageStrings loadedStrings = null;

    /** Text of each id, filled by the subclass constructor. */
    protected Hashtable texts = new Hashtable();

    /**
     * Builds the Hebrew pack when the device locale is Hebrew (the test MainMIDLET and BaseCanvas
     * make), otherwise the English table.
     */
    public static LanguageStrings getInstance() {
        // Only the first call reads the locale, or the first call after loadedStrings is set back
        // to null. The chosen subclass's constructor fills texts at that point.
        if (loadedStrings == null) {
            String locale = System.getProperty("microedition.locale");
            // This is a substring test for exactly "he" or "HE", so a locale such as "he-IL" or
            // "iw-HE" picks Hebrew. Mixed case like "He" matches neither and falls through to
            // English.
            if (locale.indexOf("he") > -1 || locale.indexOf("HE") > -1) {
                loadedStrings = new HebrewLanguagePack();
            } else {
                loadedStrings = new StringTableInit();
            }
        }
        return loadedStrings;
    }

    public final String get(int id) {
        // Hashtable keys must be objects, so the id is boxed. An id the subclass never put returns
        // null, and a caller that calls string methods on the result then needs that id filled.
        return (String) texts.get(new Integer(id));
    }

    /**
     * Each subclass reports the text direction of its pack, and the locale test in getInstance
     * decides which answer callers get.
     */
    public abstract boolean isRightToLeft();
}
