package impl;

/**
 * Hebrew pack that fills the inherited STRINGS table in its constructor, one entry per key, so the
 * strings exist as soon as the pack is built.
 */
public final class HebrewLanguagePack extends Strings {
    public HebrewLanguagePack(){
        STRINGS.put(OPTIONS, "אפשרויות");
        STRINGS.put(SHOOT, "צלם");
        STRINGS.put(RESOLUTION, "רזולוציה");
        STRINGS.put(COLOR, "צבע");
        STRINGS.put(QUALITY, "איכות");
        STRINGS.put(TIPS, "טיפים");
        STRINGS.put(ABOUT, "אודות");
        STRINGS.put(EXIT, "יציאה");
        STRINGS.put(SAVE, "שמור");
        STRINGS.put(BACK, "חזור");
        STRINGS.put(CONFIRM, "אשר");
        STRINGS.put(CONTINUE, "המשך");
        STRINGS.put(YES, "כן");
        STRINGS.put(NO, "לא");
        STRINGS.put(REMINDER, "תזכורת");
        STRINGS.put(REGISTER_FACEBOOK, "רישום לפייסבוק");
        STRINGS.put(REGISTER_PICASA, "רישום לפיקאסה");
        STRINGS.put(ENTER_CODE, "הכנס קוד");
        STRINGS.put(SHARE, "שתף");
        STRINGS.put(SETTINGS, "הגדרות");
        STRINGS.put(START, "התחל");
        STRINGS.put(SELECT, "בחר");
        STRINGS.put(RESET_SETTINGS, "איתחול הגדרות");
        STRINGS.put(LICENSE_AGREEMENT, "הסכם רישיון");
        // The agreement is joined from several literals, one paragraph per line, and ends with one
        // more newline after the last paragraph.
        STRINGS.put(AGREEMENT_TEXT, "הנך מקבל ומסכים לתנאי הסכם הרישיון והאחריות מוגבלת הזו על ידי הורדה או התקנה של תוכנה זו.\n" +
                "מוצר התוכנה מסופק כמות שהוא ללא אחריות מכל סוג שהוא. חברת  אלפא תוכנה בעמ וספקיה מתנערים (באופן המקסימלי עד היכן שמתיר זאת החוק) מכל אחריות  מפורשת או מרומזת לגבי סחירות והתאמת המוצר לתכלית מסוימת.\n" +
                "בשום מקרה אלפא תוכנה בעמ או ספקיה לא תהיינה אחראיות לנזק כלשהו העלול להיגרם כתוצאה מהשימוש או מחוסר יכולת השימוש במוצר זה של אלפא תוכנה בעמ (הכולל ללא הגבלה נזק הנגרם מהפסד רווחים עסקיים, הפרעות עסקיות, הפסד של מידע עסקי או כל הפסד כספי אחר).\n" +
                "הסכם רישיון זה מאפשר לך להשתמש במוצר באופן בלעדי רק על גבי מכשיר שתוכנן והורשה למוצר זה.\n" +
                "זכויות מכל סוג שהוא אשר אינן מוענקות מפורשות ברישיון זה, הינן שמורות באופן בלעדי ל וע,י אלפא תוכנה בעמ. אינך רשאי לשנות, לתרגם, להמיר תכנון הנדסי, לפזר, לפרק או ליצור עבודות נגזרות המבוססות על מוצר זה.\n" +
                "הסכם רישיון זה אינו מעניק לך זכויות כלשהן בקניין רוחני או סימני מסחר השייכות לאלפא תוכנה בעמ" +
                "\n"

        );

        // Both separators are a single space.
        STRINGS.put(SEPARATOR_1,   " ");
        STRINGS.put(SEPARATOR_2,   " ");

        STRINGS.put(SELECT_SHOOT_MODE,"אנא בחר את אופן צילום התמונה");

        STRINGS.put(COLOR_OPTION,"צבעוני");
        STRINGS.put(BLACK_WHITE,"שחור לבן");

        STRINGS.put(SELECT_RESOLUTION, "אנא בחר רזולוציה:");


        // The size labels use Latin digits and a lowercase x, matching the key names, rather than
        // Hebrew wording.
        STRINGS.put(SIZE_80X60 ,"80x60");
        STRINGS.put(SIZE_160X120 , "160x120");
        STRINGS.put(SIZE_200X150 , "200x150");
        STRINGS.put(SIZE_320X240 ,"320x240");
        STRINGS.put(SIZE_640X480 ,"640x480");
        STRINGS.put(SIZE_800X600 , "800x600");
        STRINGS.put(SIZE_1024X768 , "1024x768");
        STRINGS.put(SIZE_1280X960 , "1280x960");
        STRINGS.put(SIZE_1360X1020 , "1360x1020");
        STRINGS.put(SIZE_2048X1536 , "2048x1536");

        STRINGS.put(DEFAULT_PHONE, "ברירת מחדל טלפון");

        STRINGS.put(TIPS_TITLE, "טיפים");
        STRINGS.put(TIPS_LABEL, "טיפים");

        STRINGS.put(ABOUT_LABEL, "אודות");
        // The about text ends with a colon and holds no address itself. WEBSITE is kept as a
        // separate entry.
        STRINGS.put(ABOUT_TEXT, "האפליקציה מאפשרת יצירה ושיתוף של תמונת תלת מיימד על ידי מצלמת הטלפון הנייד.\n" +
                "האפליקצייה הינה מוצר נוסף מקטלוג התכנים של בטא מדיה בע'מ. כל הזכויות שמורות.\n" +
                "לפרטים נוספים:");
        STRINGS.put(WEBSITE, "www.beta-media.example");

        STRINGS.put(CAPTURE_FIRST_IMAGE,"צלם תמונה ראשונה");
        STRINGS.put(CAPTURE_INSTRUCTIONS, "הזז את המצלמה כמה ס'מ ימינה (ראה פירוט בטיפים)");
        // The quoted button name here must match the REMINDER label text for the hint to point at
        // the right button.
        STRINGS.put(CAPTURE_SECOND_HINT, "לפני הצילום השתמש ב'תזכורת' כדי לכוון את התמונה השנייה שתכלול בדיוק את אותם גבולות גזרה של הראשונה");

        STRINGS.put(CAPTURE_MODEL_PROMPT, "התמונה התלת ממדית נשמרה בספריית התמונות בשם:");
        STRINGS.put(LOADING,"אנא המתן...");

        STRINGS.put(EMPTY_1,"");
        STRINGS.put(EMPTY_2,"");
        STRINGS.put(EMPTY_3,"");

        // The quality choices are bare numbers with no unit or percent sign, so the same text
        // works in either reading direction.
        STRINGS.put(SCALE_40, "40");
        STRINGS.put(SCALE_60, "60");
        STRINGS.put(SCALE_80, "80");
        STRINGS.put(SCALE_100, "100");
        STRINGS.put(SELECT_IMAGE_QUALITY, "אנא בחר את איכות התמונה הרצויה:");
        STRINGS.put(IMAGE_SENT_FOR_PHOTO, "התמונה הועלתה בהצלחה לפייסבוק.");
        STRINGS.put(NEED_FACEBOOK_LOGIN, "יש צורך ברישום לפייסבוק באמצעות התפריט.");
        STRINGS.put(IMAGE_SENT_FOR_PICASA, "העלאת התמונה לפייסבוק נכשלה.");
        STRINGS.put(IMAGE_SENT_FOR_PICASA_FAIL, "התמונה הועלתה בהצלחה לפיקאסה.");
        STRINGS.put(NEED_PICASA_LOGIN, "יש צורך ברישום לפיקאסה באמצעות התפריט.");
        STRINGS.put(IMAGE_SENT_FOR_PICASA_OK, "העלאת התמונה הפיקאסה נכשלה.");
        STRINGS.put(OPERATION_DONE, "הפעולה בוצעה.");
        STRINGS.put(SELECT_ACCOUNT_OR_CLOSE, "אנא בחר אחת או יותר מהאפשרויות הבאות:");
        STRINGS.put(UPLOAD_FAIL_PHOTO, "שיתוף בפייסבוק.");
        STRINGS.put(UPLOAD_FAIL_PICASA, "שיתוף בפיקאסה.");
        STRINGS.put(PHONE_WALLPAPER_DONE, " שמירה בזכרון הטלפון.");

        STRINGS.put(SELECT_ORIENTATION , "אנא בחר הגדרה לעריכה:");

        STRINGS.put(RESOLUTION_NOT_SUPPORTED ,"הרזולוציה איננה נתמכת, אנא החלף אותה באחרת");

        // The tips give a camera shift of about 1/50 of the distance to the nearest object. For
        // example, 500 cm / 50 = 10 cm, and an object 1 m away gives 100 cm / 50 = 2 cm. Any edit
        // to the prose should keep these figures consistent with that ratio.
        STRINGS.put(WALLPAPER_TIPS,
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

        // Most lines in these long texts end in a newline followed by a space, so the next line
        // starts with that space.
        STRINGS.put(ABOUT_COLORS, "הגדרות: \n " +
                "ישנם שלושה הגדרות שונות שניתן לערוך: \n " +
                "איכות תמונה, רזולוציית תמונה וצבע התמונה. \n " +
                "שינוי והתאמת איכות ורזולוציית התמונה, תשפיע על נפח התמונה בזכרון (וודא כי ההגדרות לא מכוונות גבוה מדי עבור יכולות הטלפון האישי שלך, תוכל לוודא זאת על ידי וניסוי וטעייה של גבול היכולת של מכשירך... \n " +
                "השתמש בהגדרות ה'צבע' על מנת לבחור בין תמונה צבעונית לתמונה בשחור לבן. ישנם מצבים בהם הצילום בשחור לבן יוצר אפקט תלת מיימד חזק יותר. \n  "

        );

        STRINGS.put(ABOUT_BLACK_WHITE, "שיתוף התמונה התלת מיימדית שלך: \n " +
                "על מנת לאפשר העלאת התמונות לפייסבוק או פיקאסה, ישר לאחר צילומם, יש לעבור תחילה תהליך התקנה קצר מאד. \n " +
                "הכנס ל'אפשרויות'-> 'רישום לפייסבוק' או 'רישום לפיקאסה' והתקדם על פי ההוראות הרשומים שם. \n " +
                "וודא כי הינך מאשר את הרשאות הפייסבוק שהאפליקצייה מבקשת, אישורים אלו נצרכים על מנת לאפשר את העלאת התמונות התלת מיימדיות ישירות מהטלפון לפייסבוק ו/או פיקאסה ושיתופם עם חבריך. \n " +
                "לאחר תהליך הרישום, תוכל לבחור באפשרויות 'שיתוף ב...' והתמונות שתצלם יועלו ישירות לחשבון הפייסבוק/ פיקאסה שלך. \n  \n " +
                "שמירה לזכרון: \n " +
                "ל ידי בחירת 'שמירה לזכרון הטלפון', האפליקציה תשמור את התמונות בתיקיית התמונות. \n " +
                "הקובץ נשמר תחת השם '3Dmobile_01.jpg'. \n  \n  "
        );

        STRINGS.put(IS_IMAGE_REVERSED, "האם התמונה הפוכה?");

        STRINGS.put(IMAGE_URL_LABEL, "צלם תמונת ניסיון:");

        STRINGS.put(ABOUT_SIZE_NOTE, "(ברזולוציות גבוהות יתכן ועיבוד התמונה יקח עד מספר דקות)");

        // This entry stays in English, unlike the rest of the pack. Latin text reads the same
        // whichever direction the line is laid out in, and the Hebrew wording of the same question
        // follows on the next entry.
        STRINGS.put(HEBREW_BACKWARDS_QUESTION, "Is the Hebrew backwards?");
        STRINGS.put(IS_HEBREW_REVERSED, "העברית הפוכה?");

    }

    /**
     * Always true for this pack. Every user-facing entry is Hebrew apart from the English
     * question, the size and scale numbers, WEBSITE and the two separators.
     */
    public final boolean isRtl() {
        return true;
    }
}
