/*
 * Runs the application: startApp reads key-value settings from a bundled file, checks video
 * capture support, stores a resolution bitmask and picks the first screen through checkDevice.
 * showScreen maps numeric ids to forms or canvases and records each shown id in a history that
 * goBack unwinds. Captured images pass through setCapturedImage into two previews, and
 * create3DImage combines them into the image shown on screen 13. Settings other than DEBUG are
 * returned by getSetting only when DEBUG is TRUE; otherwise callers see empty strings or -1.
 */
package impl;

import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main class.<br>
 * Holds global state, screen management and settings.<br>
 */
public class MainMIDLET extends MIDlet implements CommandListener {

    /** Debug mode, turned on by the DEBUG setting */
    private static boolean DEBUG = false;
    /** Device locale */
    private static String localeStr = System.getProperty("microedition.locale");
    /** The display for MIDlet */
    private Display display = null;
    /** Currently displayed screen */
    private BaseCanvas screen = null;
    /** Currently displayed form */
    private Form form = null;
    /** Last visited screens, for going back */
    private static Vector history = new Vector(20);
    /** Captured image */
    public Image capturedImage = null;
    /** A second captured image */
    private Image secondImage = null;
    /** Preview of the first image */
    public Image previewA = null;
    /** Preview of the second image */
    public Image previewB = null;
    /** Composed image of captured images */
    private Image composedImage = null;
    /** Composed image scaled for display */
    private Image image3d = null;
    /** Remember currently displayed screen */
    private int currentScreenId = -1;
    /** Settings read from configuration file */
    private Hashtable settings = new Hashtable();
    /** Captured width */
    private int imageWidth = 0;
    /** Captured height */
    private int imageHeight = 0;
    /** Left edge of the camera frame of the second image */
    private int frameX = 0;
    /** Top edge of the camera frame of the second image */
    private int frameY = 0;

    /**
     * Constructor
     */
    public MainMIDLET() {

    }

    /** MIDlet starting point */
    protected void startApp() {
        getAppProperty("captureString");

        // Any locale containing he or HE is reduced to the single form he-IL, which checkDevice
        // compares with equals; for example he_IL becomes he-IL.
        if( localeStr.indexOf("he") > -1 || localeStr.indexOf("HE") > -1 ) {
            localeStr = "he-IL";
        }

        try {
            // The file is read fully as UTF-8 in 1024-character chunks before parsing; a missing
            // resource or read error ends in the catch, which shows a message and lets startup
            // continue with whatever settings were stored.
            InputStreamReader fileStream =
                new InputStreamReader(getClass().getResourceAsStream("/settings.ini"), "UTF-8");
            StringBuffer stringBuffer = new StringBuffer(1024);
            char[] charBuffer = new char[1024];
            int read;

            while( (read=fileStream.read(charBuffer, 0, charBuffer.length)) != -1 ) {
                stringBuffer.append(charBuffer, 0, read);
            }
            fileStream.close();

            String file = stringBuffer.toString();

            // Each non-empty line is split on a colon-space pair and kept only when that yields
            // exactly two parts, so a line DEBUG: TRUE stores DEBUG mapped to TRUE after trimming;
            // a later duplicate key overwrites the earlier one.
            Vector lines = BaseCanvas.splitString(file, "\r\n");

            for( int i=0; i < lines.size(); i++) {
                String str = (String)lines.elementAt(i);

                if( str != null && str.length() > 0 ) {
                    Vector pair = BaseCanvas.splitString(str, ": ");
                    if( pair.size() == 2) {
                        String key = (String)pair.elementAt(0);
                        String value = (String)pair.elementAt(1);
                        key = key.trim();
                        value = value.trim();
                        settings.put(key, value);
                    }
                }
            }
        }
        catch( Exception e ) {
            showMessage("Couldn't read settings file");
        }
        // DEBUG is read with lookupSetting directly, because getSetting itself returns values only
        // once DEBUG is TRUE.
        String debug = lookupSetting("DEBUG");
        if( debug != null && debug.equals("TRUE") ) {
            DEBUG = true;
        }

        display = Display.getDisplay(this);
        boolean run = true;
        String captureSupport =
            System.getProperty("supports.video.capture");
        // A null or empty supports.video.capture property ends startup at the error screen; no
        // resolution mask is stored and checkDevice is not reached.
        if (captureSupport == null || captureSupport.length() == 0) {
            // This device does not support video capture
        	showMessage("Error: This device is not supporting video capture.");
        	run = false;
        }

        if( !run ) {
            return;
        }
        ResolutionProbe rp = new ResolutionProbe(this);

        // getSetting returns an empty string unless DEBUG is TRUE, so probe mode runs only when
        // the settings file also has DEBUG: TRUE; it then ends startApp without calling
        // checkDevice.
        String checkResStr = getSetting("CHECK_RESOLUTION");
        if( checkResStr != null && checkResStr.equals("TRUE") ) {
            rp.checkResolutions();
            return;
        }

        try {
            SettingsStore s = SettingsStore.getInstance();

            // The mask is saved through SettingsStore on every start; a failure shows a message
            // and startup still goes on to checkDevice.
            int mask = supportedResolutionMask();

            s.setResolutionMask(mask);
            s.save();
        }
        catch( Exception e ) {
            showMessage("Could'nt read supported resolution");
        }

        checkDevice();
    }

    /** Check for a couple of devices */
    public void checkDevice() {

        // A rotation setting that is neither true nor false counts as not yet chosen. Then Sony
        // Ericsson devices with locale he-IL get screen 18, and other devices without GT-S, F480
        // or SAMSUNG in the platform name get screen 17; otherwise the disclaimer form 0 is shown
        // until accepted, and screen 1 after that.
        try {
            if( System.getProperty("microedition.platform").indexOf("SonyEricsson") > -1
                && localeStr.equals("he-IL")
                && !SettingsStore.getInstance().getRotationSetting().equals("true")
                && !SettingsStore.getInstance().getRotationSetting().equals("false")
            ) {
                showScreen(18, null, null);
            }
            else if(
                !SettingsStore.getInstance().getRotationSetting().equals("true")
                && !SettingsStore.getInstance().getRotationSetting().equals("false")
                && System.getProperty("microedition.platform").indexOf("GT-S") <= -1
                && System.getProperty("microedition.platform").indexOf("F480") <= -1
                && System.getProperty("microedition.platform").indexOf("SAMSUNG") <= -1
               )
            {
                showScreen(17, null, null);
            }
            else {
                if( !SettingsStore.getInstance().isDisclaimerAccepted() ) {
                    showScreen(0, null, null);
                }
                else {
                    showScreen(1, null, null);
                }
            }
        }
        catch( Exception e ) {
            showMessage("Could'nt read the settings");
        }
    }

    /**
     * Parse supported resolutions from the settings or use defaults.
     */
    private int supportedResolutionMask() {
        int resolutionMask = 0;

        // getSetting yields an empty string when the key is absent or DEBUG is off, which leads to
        // the default branch.
        String supportedResolutionsStr =
            getSetting("SUPPORTED_RESOLUTIONS");

        if( supportedResolutionsStr != null && supportedResolutionsStr.length() > 0 ) {
            resolutionMask = ResolutionProbe.parseResolutionMask(supportedResolutionsStr);
        }
        else {
            // enable all
            final int DEFAULT_NUM_RESOLUTIONS = 10;

            // Sets the low ten bits, giving 1023 (binary 1111111111), so each of the ten
            // resolution indexes counts as supported.
            for( int i=0; i < DEFAULT_NUM_RESOLUTIONS; i++) {
                resolutionMask += (1 << i);
            }
        }

        return resolutionMask;
    }

    protected void destroyApp(boolean arg0) {
    }

    protected void pauseApp() {
    }

    /**
     * Show a new screen.<br>
     * @param id screen to show
     * @param string optional string parameter
     * @param image optional image parameter
     */
    public final void showScreen(int id, String string, Image image) {

        // Do not show the same screen twice in a row.
        if( id == currentScreenId ) {
            return;
        }

        // Only ids that pass the check above are recorded, so history can hold the same id several
        // times after goBack reshows a screen; goBack skips those repeats.
        currentScreenId = id;
        history.addElement(new Integer(id));
        // form is cleared first so that a canvas case leaves it null and the final branch shows
        // screen rather than an earlier form.
        form = null;

        // An id with no case leaves screen as it was, so the previously built canvas is shown
        // again while currentScreenId takes the new id.
        switch( id ) {
        case 0: {
            LanguageStrings strings = LanguageStrings.getInstance();
            String title = strings.get(LanguageStrings.LICENSE_TITLE);
            String text = strings.get(LanguageStrings.LICENSE_TEXT);
            form = new Form(title);
            form.append(text);
            Command okCmd =
                new Command(strings.get(LanguageStrings.CONFIRM),
                        hasThreeCommands() ? Command.SCREEN : Command.CANCEL, 1);
            Command exitCmd =
                new Command(strings.get(LanguageStrings.EXIT), Command.SCREEN, 2);
            form.addCommand(okCmd);
            form.addCommand(exitCmd);
            // The MIDlet itself handles this form's commands and recognizes the form by its title.
            form.setCommandListener(this);
            break;
        }
        case 18:
            screen = new ChoiceScreen(this);
            break;
        case 2:
            screen = new TitleScreen(this);
            break;
        case 9:
            // Built with the current first image, so after setCapturedImage stores the first shot
            // the camera screen receives it.
            screen = new CameraScreen(this, capturedImage);
            break;
        case 4:
            screen = new RotationSettingsScreen(this);
            break;
        case 12:
            screen = new ImageScreen(this, string);
            break;
        case 6: {
            LanguageStrings strings = LanguageStrings.getInstance();
            String title = strings.get(LanguageStrings.TIPS_TITLE);
            String line1 = strings.get(LanguageStrings.TIPS_CAPTURE_TEXT);
            String line2 = strings.get(LanguageStrings.TIPS_SETTINGS_TEXT);
            String line3 = strings.get(LanguageStrings.TIPS_SHARING_TEXT);
            form = new Form(title);
            form.append(line1);
            form.append(line2);
            form.append(line3);
            Command cmd =
                new Command(strings.get(LanguageStrings.BACK), Command.SCREEN, 1);
            form.addCommand(cmd);
            form.setCommandListener(this);
            break;
        }
        case 14:
            screen = new MessageScreen(this, string);
            break;
        case 17:
            screen = new RotationSettingsScreen(this);
            break;
        case 16:
            screen = new MessageScreen(this, string);
            break;
        case 11:
            screen = new ExitScreen(this, string);
            break;
        case 10:
            screen = new LoadingScreen(this);
            break;
        case 13:
            // Screen 13 takes the image parameter; create3DImage passes the scaled image3d here.
            screen = new Image3DScreen(this, image);
            break;
        case 3:
            screen = new ResolutionScreen(this, string);
            break;
        case 5:
            screen = new QualityScreen(this);
            break;
        case 15:
            screen = new SettingsScreen(this);
            break;
        case 1:
            screen = new AboutScreen(this);
            break;
        case 7:
            screen = new AboutScreen2(this);
            break;
        case 20:
            screen = new PreviewScreen(this);
            break;
        }

        // The forms of ids 0 and 6 take priority; every other id shows the canvas held in screen.
        if( form != null ) {
            display.setCurrent(form);
        }
        else {
            display.setCurrent(screen);
        }
    }

    /**
     * @return whether debug mode is on
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    public final void goBack() {
        int current, next;

        // With fewer than two entries there is no earlier screen to return to.
        if( history.size() < 2 ) {
            return;
        }
        current = ( (Integer)history.elementAt(history.size()-1) ).intValue();

        // Each pass drops the top entry and peeks at the new top, repeating while it equals the
        // screen being left. Example: history 1, 7, 7 while on screen 7 becomes 1, 7 (top equals
        // 7, continue) and then 1, so next is 1 and showScreen makes it 1, 1.
        do {
            history.removeElementAt(history.size()-1);
            next = ( (Integer)history.elementAt(history.size()-1) ).intValue();
        }
        while( history.size() > 1 && current == next );

        // If the loop stops on a single entry equal to the current id, showScreen returns without
        // change because the id matches currentScreenId.
        showScreen(next, null, null);
    }

    /**
     * After capturing an image, store it.<br>
     * After the first image the camera screen is shown again for a second one;
     * after the second image the preview screen is shown.
     * @param image captured image
     * @param frameX left edge of the camera frame
     * @param frameY top edge of the camera frame
     * @param imageWidth width of the previews
     * @param imageHeight height of the previews
     */
    public final void setCapturedImage(Image image, int frameX, int frameY,
            int imageWidth, int imageHeight) {

        // First shot: the loading screen is shown before reopening the camera, which also makes
        // screen 9 differ from currentScreenId so the camera screen is rebuilt for the second
        // shot.
        if( capturedImage == null ) {
            showScreen( 10, null, null);
            capturedImage = image;
            showScreen( 9, null, null );
        }
        else if( secondImage == null ) {
            // Second shot: frame and size are stored and both images are scaled to the preview
            // size for screen 20. Later calls do nothing until resetCapture or create3DImage
            // clears both images.
            secondImage = image;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.frameX = frameX;
            this.frameY = frameY;

            previewA = ImageRotator.scale(capturedImage, imageWidth, imageHeight);
            previewB = ImageRotator.scale(secondImage, imageWidth, imageHeight);

            showScreen( 20, null, null );
        }
    }

    /**
     * Set the content image, then show the device setup screen.
     * @param img
     */
    public final void setImage(Image img) {
        // Acts only while no image is stored; going through the loading screen makes screen 17
        // differ from the current id so it is rebuilt.
        if( capturedImage == null ) {
            showScreen( 10, null, null);
            capturedImage = img;
            showScreen( 17, null, null );
        }
    }

    public final void resetCapture() {
        // The previews are left as they are; if screen 1 is already current, showScreen redisplays
        // nothing.
        capturedImage = null;
        secondImage = null;
        composedImage = null;
        showScreen(1, null, null);
    }

    public final void showMessage(String message) {
        // A second message shown right after the first is dropped, because showScreen ignores a
        // repeat of id 11.
        showScreen( 11, message, null );
    }

    /**
     * Returns the named value only when DEBUG is TRUE; in every other case, including a missing
     * key, the result is the empty string, never null.
     */
    public final String getSetting(String name) {
        String testingStr = lookupSetting("DEBUG");

        String val = null;

        if( testingStr != null && testingStr.equals("TRUE") ) {
            val = lookupSetting(name);
        }

        if( val != null ) {
            return val;
        }

        return "";
    }

    /**
     * Same DEBUG gating as getSetting, but a missing value gives -1, and text that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    public final int getIntSetting(String name) {
        String testingStr = lookupSetting("DEBUG");

        String val = null;

        if( testingStr != null && testingStr.equals("TRUE") ) {
            val = lookupSetting(name);
        }

        if( val != null ) {
            return Integer.valueOf(val);
        }

        return -1;
    }

    /**
     * Create the 3D image from the two captured images.
     */
    public final void create3DImage() {
        // The output size starts as the preview size stored by the second setCapturedImage call.
        int outWidth = imageWidth;
        int outHeight = imageHeight;

        try {

            // The loading screen stays up while combining; the finally block stops its timer on
            // both success and failure.
            showScreen(10, null, null);

            composedImage =
                ImageRotator.combine(capturedImage, secondImage);

            // Once combined, the source images are released, so the next setCapturedImage call
            // starts a new pair.
            capturedImage = null;
            secondImage = null;

            String currentOrientation = null;

            // WIDE when the composite is wider than tall, LONG otherwise (a square counts as
            // LONG); if this differs from the canvas orientation, width and height are swapped, so
            // 240 by 320 becomes 320 by 240.
            if( composedImage.getWidth() > composedImage.getHeight() ) {
                currentOrientation = "WIDE";
            }
            else {
                currentOrientation = "LONG";
            }

            if( !currentOrientation.equalsIgnoreCase(BaseCanvas.screenOrientation) ) {
                int tmp = outWidth;
                outWidth = outHeight;
                outHeight = tmp;
            }

            // GT-S56 devices get 25 extra pixels of height.
            if( System.getProperty("microedition.platform").indexOf("GT-S56") > -1 ) {
                image3d = ImageRotator.scale(composedImage, outWidth, outHeight + 25);
            }
            else {
                image3d = ImageRotator.scale(composedImage, outWidth, outHeight);
            }

        }
        catch( Exception e ) {
            // On failure the message screen replaces the loading screen and screen 13 is not
            // shown.
            showMessage("failed to create 3D image "+e.getMessage());
            return;
        }
        finally {
            LoadingScreen.stopTimer();
        }

        // Reached only on success; the scaled image goes to screen 13 as its image parameter.
        showScreen(13, "", image3d);
    }

    /**
     * Releases the scaled image and returns the composed one.
     * @return a composed image of two stereo views.
     */
    public final Image get3DImage() {
        image3d = null;
        return composedImage;
    }

    public void commandAction(Command cmd, Displayable disp) {
        LanguageStrings strings = LanguageStrings.getInstance();

        // Labels are looked up on each call, so the comparisons follow the current language
        // strings.
        final String DISCLAIMER_TITLE =
            strings.get(LanguageStrings.LICENSE_TITLE);
        final String ACTION_CONNECT_TO_HELP =
            strings.get(LanguageStrings.TIPS_TITLE);

        String label = cmd.getLabel();
        String title = disp.getTitle();
        // Forms are told apart by title: the disclaimer form of id 0 and the tips form of id 6.
        if( title.equals(DISCLAIMER_TITLE) )
        {
            // Accepting saves the flag and reruns checkDevice, which now goes past the disclaimer
            // to screen 1 unless a rotation or choice screen comes first.
            if( label.equals(strings.get(LanguageStrings.CONFIRM)) ) {
                try {
                    SettingsStore s = SettingsStore.getInstance();
                    s.setDisclaimerAccepted(true);
                    s.save();
                    checkDevice();
                }
                catch( Exception e ) {
                    showMessage("Could'nt save the settings");
                }
            }
            else if( label.equals(strings.get(LanguageStrings.EXIT)) ) {
                // A save failure on exit is ignored, so notifyDestroyed is still reached.
                try {
                    SettingsStore s = SettingsStore.getInstance();
                    s.setDisclaimerAccepted(false);
                    s.save();
                }
                catch( Exception e ) {
                }
                notifyDestroyed();
            }
        } else if( title.equals(ACTION_CONNECT_TO_HELP) ) {
            goBack();
        }
    }

    public final void openUrl(String url) {
        try {
            // If the platform cannot handle the URL, a message screen is shown rather than an
            // exception.
            platformRequest(url);

        } catch (ConnectionNotFoundException ex) {
            showMessage("Failed to open the browser");
        }

    }

    public final boolean hasThreeCommands() {
        // getSetting returns the empty string rather than null, so only an exact TRUE under DEBUG
        // selects the three-command layout.
        String testingStr = getSetting("HAS_THREE_COMMANDS");
        if( testingStr != null && testingStr.equals("TRUE") ) {
            return true;
        }
        return false;
    }

    /**
     * Raw lookup without the DEBUG gate; an absent key gives null.
     */
    private String lookupSetting(String name) {
        return (String)settings.get( name);
    }
}
