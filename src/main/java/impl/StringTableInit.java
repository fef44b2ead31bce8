/*
 * Fills the inherited texts table with English strings keyed by LanguageStrings constants, and
 * reports a left-to-right language. All entries are put in the constructor, so the table is
 * complete once the instance exists. Other screens compare command and menu labels with these
 * values, as ResolutionScreen does with Save and Phone Default, so a value here is both what the
 * user sees and what that code matches against.
 */
package impl;

/**
 * English language table; besides filling texts, its only behaviour is isRightToLeft.
 */
public final class StringTableInit extends LanguageStrings {

    /**
     * Does all of the work: each put maps one key constant to its display text.
     */
    public StringTableInit() {
        //Main Menu
        texts.put(LanguageStrings.OPTIONS, "Options");
        texts.put(LanguageStrings.CAPTURE, "Capture");

        //for option menu
        texts.put(LanguageStrings.RESOLUTION, "Resolution");
        texts.put(LanguageStrings.COLOR, "Color");
        texts.put(LanguageStrings.QUALITY, "Quality");

        texts.put(LanguageStrings.TIPS, "Tips");
        texts.put(LanguageStrings.ABOUT, "About");
        texts.put(LanguageStrings.EXIT, "Exit");


        //Common commands
        texts.put(LanguageStrings.SAVE, "Save");
        // PreviewScreen and ResolutionScreen tell commands apart by comparing the incoming string
        // with the SAVE and BACK texts, so two commands on one screen with equal text would take
        // the same branch.
        texts.put(LanguageStrings.BACK, "Back");
        texts.put(LanguageStrings.CONFIRM, "Confirm");
        texts.put(LanguageStrings.GO, "Go");
        texts.put(LanguageStrings.YES, "Yes");
        texts.put(LanguageStrings.NO, "No");
        texts.put(LanguageStrings.REMINDER, "Reminder");

        texts.put(LanguageStrings.FACEBOOK_SIGNUP, "Facebook Signup");

        texts.put(LanguageStrings.PICASA_SIGNUP, "Picasa Signup");
        texts.put(LanguageStrings.ENTER_CODE, "Enter Code");


        texts.put(LanguageStrings.SHARE, "Share");

        texts.put(LanguageStrings.SETTINGS, "Settings");

        texts.put(LanguageStrings.START, "Start");

        texts.put(LanguageStrings.SELECT, "Select");

        texts.put(LanguageStrings.RESET_SETTINGS, "Reset Settings");

        //License agreement
        texts.put(LanguageStrings.LICENSE_TITLE, "License Agreement");

        // Built by concatenating literals; each "\n" starts a new paragraph, and the escaped
        // quotes keep the quoted phrase inside the string.
        texts.put(LanguageStrings.LICENSE_TEXT, "By downloading or installing this software you accept " +
                "the terms and conditions of this License Agreement and Limited Warranty.\n" +
                "The software product is provided \"as is\" without any warranty of any kind. " +
                "To the maximum extent permitted by applicable law, Example Corp. " +
                "and its suppliers disclaim all warranties, either express or implied warranties " +
                "of merchantability and fitness for a particular purpose.\n" +
                "In no event shall Example Corp. or its suppliers be liable for any damages " +
                "whatsoever (including, without limitation, damages for loss of business profits, " +
                "business interruption, loss of business information, or any other pecuniary loss) " +
                "arising out of the use of or inability to use this Example Corp. product.\n" +
                "This License Agreement permits you to use the product exclusively on " +
                "the machine it was designed and licensed for.\n" +
                "All rights of any kind, which are not, expressly granted in the License, " +
                "are entirely and exclusively reserved to and by Example Corp. " +
                "You may not modify, translate, reverse engineer, decompile, disassemble " +
                "or create derivative works based on this product.\n" +
                "This License Agreement does not grant you any rights whatsoever connected " +
                "with intellectual property or trademarks belonging to Example Corp.");

        // SPARE_SPACE keys hold a single space, while the SPARE_TEXT keys further down hold empty
        // strings.
        texts.put(LanguageStrings.SPARE_SPACE_1, " ");
        texts.put(LanguageStrings.SPARE_SPACE_2, " ");
        //color option info
        texts.put(LanguageStrings.COLOR_PROMPT, "Select preferred color option:");
        // COLOR_OPTION has the same text as COLOR, so code that matches by label text cannot tell
        // the two apart.
        texts.put(LanguageStrings.COLOR_OPTION, "Color");
        texts.put(LanguageStrings.BLACK_WHITE, "Black-White");

        //resolution option info
        texts.put(LanguageStrings.RESOLUTION_PROMPT, "Select preferred resolution:");
        // These texts are both menu labels and stored values: ResolutionScreen.onSelect saves the
        // chosen label itself, so changing a format such as "640x480" changes the saved setting.
        // Their order follows mask bits 0 to 9 as read by ResolutionScreen.initResources.
        texts.put(LanguageStrings.RES_80X60, "80x60");
        texts.put(LanguageStrings.RES_160X120, "160x120");
        texts.put(LanguageStrings.RES_200X150, "200x150");
        texts.put(LanguageStrings.RES_320X240, "320x240");
        texts.put(LanguageStrings.RES_640X480, "640x480");
        texts.put(LanguageStrings.RES_800X600, "800x600");
        texts.put(LanguageStrings.RES_1024X768, "1024x768");
        texts.put(LanguageStrings.RES_1280X960, "1280x960");
        texts.put(LanguageStrings.RES_1360X1020, "1360x1020");
        texts.put(LanguageStrings.RES_2048X1536, "2048x1536");

        // ResolutionScreen.onSelect compares against this text and stores an empty resolution when
        // it matches, so it must differ from every RES_ text or that resolution would be saved as
        // empty.
        texts.put(LanguageStrings.PHONE_DEFAULT, "Phone Default");

        // TIPS_TITLE and TIPS_INFO_TITLE reuse the same "Tips" text as the TIPS menu entry.
        texts.put(LanguageStrings.TIPS_TITLE, "Tips");
        texts.put(LanguageStrings.TIPS_INFO_TITLE, "Tips");
        
        texts.put(LanguageStrings.ABOUT_TITLE, "About");
        // Ends with a colon and a space because ABOUT_LINK is kept as a separate entry.
        texts.put(LanguageStrings.ABOUT_TEXT, "3Dmobile allows the creation and sharing of a 3D picture using a regular " +
                "mobile phone camera.\n" +
                "The application is a product from Acme Studio content portfolio.\n" +
                "All rights reserved.\n" +
                "For additional information: ");
        texts.put(LanguageStrings.ABOUT_LINK, "www.acme-studio.example");

        texts.put(LanguageStrings.TAKE_FIRST_PHOTO, "Take first photo");
        // Points the user to Tips, so its advice should stay in step with TIPS_CAPTURE_TEXT.
        texts.put(LanguageStrings.MOVE_CAMERA_HINT, "Move camera a few c.m. to the right (See Tips for details)");
        texts.put(LanguageStrings.REMINDER_HINT, "Before next photo, use 'Reminder' to make sure second photo covers exact same borders as the first");
        texts.put(LanguageStrings.SAVED_AS, "The 3D picture was saved as:");
        texts.put(LanguageStrings.PLEASE_WAIT, "Please wait...");
        texts.put(LanguageStrings.SPARE_TEXT_1,"");
        texts.put(LanguageStrings.SPARE_TEXT_2,"");
        texts.put(LanguageStrings.SPARE_TEXT_3,"");
        // Quality choices are kept as bare numeric strings with no unit.
        texts.put(LanguageStrings.QUALITY_40, "40");
        texts.put(LanguageStrings.QUALITY_60, "60");
        texts.put(LanguageStrings.QUALITY_80, "80");
        texts.put(LanguageStrings.QUALITY_100, "100");
        texts.put(LanguageStrings.QUALITY_PROMPT, "Select preferred quality:");
        texts.put(LanguageStrings.FACEBOOK_UPLOAD_OK, "Image was successfully uploaded to Facebook.");
        texts.put(LanguageStrings.FACEBOOK_SIGNUP_HINT, "Go to 'Facebook Signup' to enable uploading to facebook");
        texts.put(LanguageStrings.FACEBOOK_UPLOAD_FAILED, "Failed to upload image to Facebook");
        texts.put(LanguageStrings.PICASA_UPLOAD_OK, "Image was successfully uploaded to Picasa.");
        texts.put(LanguageStrings.PICASA_SIGNUP_HINT, "Go to 'Picasa Signup' to enable uploading to Picasa");
        texts.put(LanguageStrings.PICASA_UPLOAD_FAILED, "Failed to upload image to Picasa");
        texts.put(LanguageStrings.UPLOADED, "Uploaded Successfully");
        // Prompts for more than one choice, unlike the single-choice prompts above.
        texts.put(LanguageStrings.SHARE_PROMPT, "Select one or more of the following:");

        texts.put(LanguageStrings.SHARE_FACEBOOK, "Share on Facebook");
        texts.put(LanguageStrings.SHARE_PICASA, "Share on Picasa");
        texts.put(LanguageStrings.SAVE_TO_MEMORY, "Save to phone memory");
        texts.put(LanguageStrings.SETTINGS_PROMPT, "Select the setting to edit:");
        texts.put(LanguageStrings.RESOLUTION_UNSUPPORTED, "The resolution chosen is not supported by this phone, please replace with another one");

        // Its worked example uses a 1:50 ratio: a closest subject 500 cm away gives 500 / 50 = 10
        // cm of sideways movement, and one 1 m away gives 2 cm. The text holds non-ASCII dashes
        // and ellipses, so it displays correctly only if the source file is compiled with the
        // encoding it was saved in.
        texts.put(LanguageStrings.TIPS_CAPTURE_TEXT, "Taking the 3D photo:\n\n" +
                "Choose an interesting scene with a variety of depths.\n" +
                "Make sure the scene does not include moving objects (animals, cars, people unless very steady or even trees in a breeze) since we need to take two almost identical pictures.\n" +
                "Throughout the whole process keep as steady as possible.\n\n" +
                "Take the first photo.\n" +
                "Move a few c.m. to the right in a straight line (without moving up, down or closer to the subject)\n" +
                "The exact distance is dependent on the distance between the camera and the closest subject at about a 1:50 ratio (If the closest subject is 5 meters away you should move the camera 10cm to the right [500cm/50 = 10cm] if the subject is 1 meter away than 2cm should be enough)\n" +
                "Now use the 'Reminder' button to switch back an forth between the first photo and the photo you are about " +
                "to take - look at the objects at the edges of the picture and make sure the second photo includes the same exact borders as the first did. " +
                "(There will be a slight change of angle between the two images – but they should both cover the same exact area)\n" +
                "Keep steady and take the second photo.\n\n" +
                "Hold the phone at a bit of a distance and see a preview of your 3D photo (No need for 3D glasses!)\n" +
                "Happy with the results? Save the image, and then put on your Red-Cyan glasses, hold the phone again at a bit of a distance and enjoy your 3D picture…\n" +
                "Don't forget to share it with your friends….\n ");

        // Names three settings, matching the QUALITY, RESOLUTION and COLOR menu texts defined
        // above.
        texts.put(LanguageStrings.TIPS_SETTINGS_TEXT, "Settings:\n\n" +
                "There are three settings available:\n" +
                "Quality, Resolution and Color\n" +
                "Adjusting resolution and quality will affect the memory size of the image (Make sure not to set it too high for your phones memory capabilities – you can test your limits and see…)\n" +
                "Use 'Color' to select if the resulting image should be in Color or B&W – in some situations the B&W creates a stronger 3D effect.\n ");

        // Refers to the 'Options', 'Facebook Signup' and 'Picasa Signup' menu texts by name, so
        // renaming those entries calls for editing this text too. The file name it mentions is
        // fixed text, not computed here.
        texts.put(LanguageStrings.TIPS_SHARING_TEXT, "Sharing your 3D photo:\n\n" +
                "To enable uploading and sharing of your 3D pictures on Facebook or Picasa you need to go through a short set up process.\n" +
                "Go to 'Options' -> 'Facebook Signup' or 'Picasa Signup' and follow the short process described there.\n" +
                "Make sure to allow the app the 'permissions' it requests they are needed for the app to function and will be used only for " +
                "uploading the 3D images you choose to share with your friends.\n" +
                "Now, after taking your 3D photo you will be able to choose the 'Share on..' options and your photo will be uploaded directly to your account.\n\n" +
                "Saving to memory:\n" +
                "Clicking 'Save to phone memory' saves the image in your phones 'images' folder.\n" +
                "The file is saved as '3Dmobile_01.jpg'.\n\n ");

        // Question text used during the rotation check before the main screen is reached.
        texts.put(LanguageStrings.PHOTO_ROTATED_QUESTION, "Has the photo rotated?");
        texts.put(LanguageStrings.TAKE_TEST_PHOTO, "Take a test photo:");
        // Shown as a separate note rather than appended to PLEASE_WAIT.
        texts.put(LanguageStrings.PROCESSING_NOTE, "(Processing on high resolution may take up to a few minutes)");
        texts.put(LanguageStrings.SPARE_TEXT_4, "");
        texts.put(LanguageStrings.SPARE_TEXT_5, "");
    }

    /**
     * A constant false, so anything laying out this table's text runs left to right.
     */
    public final boolean isRightToLeft() {
        return false;
    }
}
