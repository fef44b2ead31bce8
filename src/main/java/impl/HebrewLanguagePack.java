/*
 * Supplies the Hebrew user-interface strings by storing one text per key constant in the texts
 * table inherited from LanguageStrings, all inside the constructor, and reports right-to-left
 * layout through isRightToLeft. The keys cover menu labels, setting prompts and choices, help and
 * about texts, capture hints and sharing results. No state exists beyond that table, and no call
 * order is needed once the object is built.
 */
package impl;

/**
 * Hebrew pack that fills the inherited texts table in its constructor, one entry per key, so the
 * strings exist as soon as the pack is built.
 */
public final class HebrewLanguagePack extends LanguageStrings {
    /**
     * The key constants and the texts table come from LanguageStrings. Every statement here is a
     * store with a literal string, so the pack's contents depend only on these literals and that
     * table.
     */
    public HebrewLanguagePack(){
        texts.put(OPTIONS, "אפשרויות");
        texts.put(CAPTURE, "צלם");
        texts.put(RESOLUTION, "רזולוציה");
        texts.put(COLOR, "צבע");
        texts.put(QUALITY, "איכות");
        texts.put(TIPS, "טיפים");
        texts.put(ABOUT, "אודות");
        texts.put(EXIT, "יציאה");
        texts.put(SAVE, "שמור");
        texts.put(BACK, "חזור");
        texts.put(CONFIRM, "אשר");
        texts.put(GO, "המשך");
        texts.put(YES, "כן");
        texts.put(NO, "לא");
        texts.put(REMINDER, "תזכורת");
        texts.put(FACEBOOK_SIGNUP, "רישום לפייסבוק");
        texts.put(PICASA_SIGNUP, "רישום לפיקאסה");
        texts.put(ENTER_CODE, "הכנס קוד");
        texts.put(SHARE, "שתף");
        texts.put(SETTINGS, "הגדרות");
        texts.put(START, "התחל");
        texts.put(SELECT, "בחר");
        texts.put(RESET_SETTINGS, "איתחול הגדרות");
        texts.put(LICENSE_TITLE, "הסכם רישיון");
        // The agreement is built from paragraphs joined with "\n", ending in a closing "\n", so
        // one string carries the line breaks that split it into paragraphs when shown.
        texts.put(LICENSE_TEXT, "הנך מקבל ומסכים לתנאי הסכם הרישיון והאחריות מוגבלת הזו על ידי הורדה או התקנה של תוכנה זו.\n" +
                "מוצר התוכנה מסופק כמות שהוא ללא אחריות מכל סוג שהוא. חברת  אלפא תוכנה בעמ וספקיה מתנערים (באופן המקסימלי עד היכן שמתיר זאת החוק) מכל אחריות  מפורשת או מרומזת לגבי סחירות והתאמת המוצר לתכלית מסוימת.\n" +
                "בשום מקרה אלפא תוכנה בעמ או ספקיה לא תהיינה אחראיות לנזק כלשהו העלול להיגרם כתוצאה מהשימוש או מחוסר יכולת השימוש במוצר זה של אלפא תוכנה בעמ (הכולל ללא הגבלה נזק הנגרם מהפסד רווחים עסקיים, הפרעות עסקיות, הפסד של מידע עסקי או כל הפסד כספי אחר).\n" +
                "הסכם רישיון זה מאפשר לך להשתמש במוצר באופן בלעדי רק על גבי מכשיר שתוכנן והורשה למוצר זה.\n" +
                "זכויות מכל סוג שהוא אשר אינן מוענקות מפורשות ברישיון זה, הינן שמורות באופן בלעדי ל וע,י אלפא תוכנה בעמ. אינך רשאי לשנות, לתרגם, להמיר תכנון הנדסי, לפזר, לפרק או ליצור עבודות נגזרות המבוססות על מוצר זה.\n" +
                "הסכם רישיון זה אינו מעניק לך זכויות כלשהן בקניין רוחני או סימני מסחר השייכות לאלפא תוכנה בעמ" +
                "\n"

        );

        // The two spare space entries hold a single space, not an empty string, which sets them
        // apart from the spare texts further down.
        texts.put(SPARE_SPACE_1,   " ");
        texts.put(SPARE_SPACE_2,   " ");

        texts.put(COLOR_PROMPT,"אנא בחר את אופן צילום התמונה");

        texts.put(COLOR_OPTION,"צבעוני");
        texts.put(BLACK_WHITE,"שחור לבן");

        texts.put(RESOLUTION_PROMPT, "אנא בחר רזולוציה:");


        // Resolution labels are plain width-by-height numbers with no Hebrew. Each pair has a 4:3
        // ratio, for example 1360/4 = 340 and 340 × 3 = 1020.
        texts.put(RES_80X60 ,"80x60");
        texts.put(RES_160X120 , "160x120");
        texts.put(RES_200X150 , "200x150");
        texts.put(RES_320X240 ,"320x240");
        texts.put(RES_640X480 ,"640x480");
        texts.put(RES_800X600 , "800x600");
        texts.put(RES_1024X768 , "1024x768");
        texts.put(RES_1280X960 , "1280x960");
        texts.put(RES_1360X1020 , "1360x1020");
        texts.put(RES_2048X1536 , "2048x1536");

        // PHONE_DEFAULT labels the choice that leaves the setting at the phone's own default.
        texts.put(PHONE_DEFAULT, "ברירת מחדל טלפון");

        // TIPS_TITLE and TIPS_INFO_TITLE store the same text, which also matches the TIPS menu
        // label.
        texts.put(TIPS_TITLE, "טיפים");
        texts.put(TIPS_INFO_TITLE, "טיפים");

        texts.put(ABOUT_TITLE, "אודות");
        // The about text ends with a colon and holds no address itself. ABOUT_LINK is kept as a
        // separate entry.
        texts.put(ABOUT_TEXT, "האפליקציה מאפשרת יצירה ושיתוף של תמונת תלת מיימד על ידי מצלמת הטלפון הנייד.\n" +
                "האפליקצייה הינה מוצר נוסף מקטלוג התכנים של בטא מדיה בע'מ. כל הזכויות שמורות.\n" +
                "לפרטים נוספים:");
        texts.put(ABOUT_LINK, "www.beta-media.example");

        texts.put(TAKE_FIRST_PHOTO,"צלם תמונה ראשונה");
        texts.put(MOVE_CAMERA_HINT, "הזז את המצלמה כמה ס'מ ימינה (ראה פירוט בטיפים)");
        texts.put(REMINDER_HINT, "לפני הצילום השתמש ב'תזכורת' כדי לכוון את התמונה השנייה שתכלול בדיוק את אותם גבולות גזרה של הראשונה");

        // The saved message ends with a colon and holds no file name itself.
        texts.put(SAVED_AS, "התמונה התלת ממדית נשמרה בספריית התמונות בשם:");
        texts.put(PLEASE_WAIT,"אנא המתן...");

        // These three spare entries are empty strings.
        texts.put(SPARE_TEXT_1,"");
        texts.put(SPARE_TEXT_2,"");
        texts.put(SPARE_TEXT_3,"");

        // Quality labels are bare numbers from 40 to 100 in steps of 20, matching the QUALITY_*
        // key names, with no unit or Hebrew word added.
        texts.put(QUALITY_40, "40");
        texts.put(QUALITY_60, "60");
        texts.put(QUALITY_80, "80");
        texts.put(QUALITY_100, "100");
        texts.put(QUALITY_PROMPT, "אנא בחר את איכות התמונה הרצויה:");
        texts.put(FACEBOOK_UPLOAD_OK, "התמונה הועלתה בהצלחה לפייסבוק.");
        texts.put(FACEBOOK_SIGNUP_HINT, "יש צורך ברישום לפייסבוק באמצעות התפריט.");
        texts.put(FACEBOOK_UPLOAD_FAILED, "העלאת התמונה לפייסבוק נכשלה.");
        texts.put(PICASA_UPLOAD_OK, "התמונה הועלתה בהצלחה לפיקאסה.");
        texts.put(PICASA_SIGNUP_HINT, "יש צורך ברישום לפיקאסה באמצעות התפריט.");
        texts.put(PICASA_UPLOAD_FAILED, "העלאת התמונה הפיקאסה נכשלה.");
        texts.put(UPLOADED, "הפעולה בוצעה.");
        texts.put(SHARE_PROMPT, "אנא בחר אחת או יותר מהאפשרויות הבאות:");
        texts.put(SHARE_FACEBOOK, "שיתוף בפייסבוק.");
        texts.put(SHARE_PICASA, "שיתוף בפיקאסה.");
        // This label starts with a space, unlike the two share labels above it.
        texts.put(SAVE_TO_MEMORY, " שמירה בזכרון הטלפון.");

        texts.put(SETTINGS_PROMPT , "אנא בחר הגדרה לעריכה:");

        // Shown when a chosen resolution is not supported; it asks the user to pick another.
        texts.put(RESOLUTION_UNSUPPORTED ,"הרזולוציה איננה נתמכת, אנא החלף אותה באחרת");

        // Most lines in the capture tips are joined with " \n ", so each following line starts
        // with a space. The 1:50 rule in the text works out as: nearest object 500 cm away gives
        // 500 / 50 = 10 cm of sideways shift, and an object 1 m away gives 2 cm.
        texts.put(TIPS_CAPTURE_TEXT,
                "צילום תמונה תלת מימדית: \n " +
                        " \n " +
                        "בחר נוף מעניין עם דרגות עומק שונות. \n " +
                        "וודא כי אין בנוף פרטים הנמצאים בתנועה (חיות, מכוניות, עצים ברוח וכן אנשים אלא אם כן, הם נותרים ללא אף תזוזה). \n " +
                        "למשך כל התהליך, נסה לשמור כמה שיותר על יציבות המצלמה ללא תזוזות מיותרות. \n " +
                        " \n " +
                        "צלם את התמונה הראשונה. \n " +
                        "הסט את המצלמה כמה ס'מ ימינה בקו ישר (ללא תזוזה למעלה, למטה, התקרבות או התרחקות ממושא הצילום). \n " +
                        "המרחק המדוייק לתזוזה תלוי במרחק שבין המצלמה לבין הפריט הקרוב ביותר שמופיע בתמונה, ביחס של בערך 1:50. (באם הפריט הקרוב ביותר נמצא במרחק של 5 מטר מהמצלמה, יש לזוז 10 ס'מ לימין [500cm/50=10cm]. אם הפריט נמצא במרחק של מטר, אזי, תזוזה של 2 ס'מ תספיק). \n " +
                        "כעת השתמש בכפתור ה'תזכורת' על מנת להחליף הלוך חזור בין תצוגת התמונה הראשונה לבין התמונה שעומדים לצלם. התבונן בקצוות התמונה, וודא כי לתמונה השנייה שעומדים לצלם, אותם גבולות גזרה כמו לתמונה הראשונה. (בין שני התמונות יהיה שינוי קל בזווית, אך עליהם לכלול בדיוק את אותו שטח). \n " +
                        "החזק את המצלמה בצורה יציבה וצלם את התמונה השנייה. \n " +
                        "החזק את הטלפון במרחק מה ממך והבט בתצוגה המקדימה של תמונת תלת המימד (אין צורך במשקפי תלת מימד!)\n" +
                        "שמח מהתוצאה? שמור את התמונה, לבש משקפי תלת מיימד, החזק שוב את הטלפון במרחק מה ממך ותהנה מהתמונה התלת מיימדית שלך... \n " +
                        "אל תשכח לשתף את החברים בתמונה שצילמת... \n  "

        );

        // The settings help names three editable settings, quality, resolution and color, which
        // match the QUALITY, RESOLUTION and COLOR prompts stored above.
        texts.put(TIPS_SETTINGS_TEXT, "הגדרות: \n " +
                "ישנם שלושה הגדרות שונות שניתן לערוך: \n " +
                "איכות תמונה, רזולוציית תמונה וצבע התמונה. \n " +
                "שינוי והתאמת איכות ורזולוציית התמונה, תשפיע על נפח התמונה בזכרון (וודא כי ההגדרות לא מכוונות גבוה מדי עבור יכולות הטלפון האישי שלך, תוכל לוודא זאת על ידי וניסוי וטעייה של גבול היכולת של מכשירך... \n " +
                "השתמש בהגדרות ה'צבע' על מנת לבחור בין תמונה צבעונית לתמונה בשחור לבן. ישנם מצבים בהם הצילום בשחור לבן יוצר אפקט תלת מיימד חזק יותר. \n  "

        );

        // The sharing help refers to the menu labels stored above by their Hebrew text and names
        // the saved file as '3Dmobile_01.jpg'. Changing those labels or the file name means
        // changing this text too.
        texts.put(TIPS_SHARING_TEXT, "שיתוף התמונה התלת מיימדית שלך: \n " +
                "על מנת לאפשר העלאת התמונות לפייסבוק או פיקאסה, ישר לאחר צילומם, יש לעבור תחילה תהליך התקנה קצר מאד. \n " +
                "הכנס ל'אפשרויות'-> 'רישום לפייסבוק' או 'רישום לפיקאסה' והתקדם על פי ההוראות הרשומים שם. \n " +
                "וודא כי הינך מאשר את הרשאות הפייסבוק שהאפליקצייה מבקשת, אישורים אלו נצרכים על מנת לאפשר את העלאת התמונות התלת מיימדיות ישירות מהטלפון לפייסבוק ו/או פיקאסה ושיתופם עם חבריך. \n " +
                "לאחר תהליך הרישום, תוכל לבחור באפשרויות 'שיתוף ב...' והתמונות שתצלם יועלו ישירות לחשבון הפייסבוק/ פיקאסה שלך. \n  \n " +
                "שמירה לזכרון: \n " +
                "ל ידי בחירת 'שמירה לזכרון הטלפון', האפליקציה תשמור את התמונות בתיקיית התמונות. \n " +
                "הקובץ נשמר תחת השם '3Dmobile_01.jpg'. \n  \n  "
        );

        // A yes/no question asking whether the photo appears upside down; YES and NO above hold
        // the answer labels.
        texts.put(PHOTO_ROTATED_QUESTION, "האם התמונה הפוכה?");

        texts.put(TAKE_TEST_PHOTO, "צלם תמונת ניסיון:");

        // The processing note is wrapped in parentheses and warns that high resolutions may take
        // up to several minutes to process.
        texts.put(PROCESSING_NOTE, "(ברזולוציות גבוהות יתכן ועיבוד התמונה יקח עד מספר דקות)");

        // SPARE_TEXT_4 and SPARE_TEXT_5 ask the same question, whether the Hebrew appears
        // reversed, once in English and once in Hebrew.
        texts.put(SPARE_TEXT_4, "Is the Hebrew backwards?");
        texts.put(SPARE_TEXT_5, "העברית הפוכה?");

    }

    /**
     * Always true for this pack. Every user-facing entry is Hebrew apart from the English
     * question, the size and scale numbers, ABOUT_LINK and the two separators.
     */
    public final boolean isRightToLeft() {
        return true;
    }
}
