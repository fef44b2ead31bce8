package impl;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Preview that swaps between the two captured images on every paint, so the viewer sees both in
 * turn.
 */
public final class PreviewScreen extends TickScreen {

    /**
     * The timer is static, so creating a new preview cancels the previous instance's animation and
     * only one runs at a time.
     */
    private static Timer timer = null;
    private static RepaintTask frameTask = null;
    private Image firstImage;
    private Image secondImage;
    private int frame = 0;
    private boolean showFirst = true;

    /**
     * Constructor of a PreviewScreen. Creates a preview image to show what the
     * result will look like.
     */
    public PreviewScreen(MainMIDLET m) {
        super(m);
        leftCommand = new Command(LanguageStrings.getInstance().get(
                LanguageStrings.SAVE),
                (BaseCanvas.midlet.hasThreeCommands()) ? Command.SCREEN : Command.OK,
                1);
        exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK),
                Command.CANCEL, 2);
        showCommands();
        firstImage = BaseCanvas.midlet.previewA;
        secondImage = BaseCanvas.midlet.previewB;
        try {
            // Both images are turned by 90 only when the rotate setting is exactly "true". If the
            // setting can't be read, the images stay unrotated.
            if (SettingsStore.getInstance().getRotationSetting().equals("true")) {
                firstImage = ImageRotator.rotate(firstImage, 90);
                secondImage = ImageRotator.rotate(secondImage, 90);
            }
        } catch (Exception e) {
            BaseCanvas.midlet.showMessage("Could'nt read the settings");
        }


        frame = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
            frameTask = null;
        }
        frameTask = new RepaintTask(this);
        timer = new Timer();
        // Starts RepaintTask with no initial delay and a 100 ms period.
        timer.schedule(frameTask, 0, 100);

    }

    /**
     * Handle screen commands. Save stops the animation and creates the 3D
     * image; Back stops it and returns to capturing.
     *
     * @param s the string identifying the command
     * @param d the screen on which the command was used
     */
    public final void onCommand(String s, Displayable d) {

        if (s.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
            // The timer is stopped before the 3D image is created so no further frame tasks fire
            // afterwards.
            if (timer != null) {
                timer.cancel();
                timer = null;
                frameTask = null;
            }
            BaseCanvas.midlet.create3DImage();
        } else if (s.equals(LanguageStrings.getInstance().get(LanguageStrings.BACK))) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                frameTask = null;
            }
            BaseCanvas.midlet.resetCapture();
        }
    }

    /**
     * implement the tick method
     */
    public final void onTick() {
        // frame cycles 0..4 and then wraps to 0.
        this.frame++;
        this.frame %= 5;
        this.repaint();
    }

    /**
     * Paints a gray rectangle, slightly larger than the previewed image, and
     * then alternates between painting the two images on each repaint to
     * create a 3D effect.
     *
     * @param g the graphics object to paint on
     */
    public final void paintContent(Graphics g) {
        // Centering uses firstImage's size, so both images are expected to have the same
        // dimensions. For example, a 160x120 image on a 240x320 screen sits at (40,100) with a
        // 164x124 gray border at (38,98).
        int previewX = (width - firstImage.getWidth()) / 2;
        int previewY = (height - firstImage.getHeight()) / 2;
        g.setColor(0xaaaaaa);
        g.fillRect(previewX - 2, previewY - 2, firstImage.getWidth() + 4, firstImage.getHeight() + 4);
        // The image flips on every paint call, so a repaint from any source also advances the
        // swap.
        if (showFirst) {
            g.drawImage(firstImage, previewX, previewY, Graphics.LEFT + Graphics.TOP);
            showFirst = false;
        } else {
            g.drawImage(secondImage, previewX, previewY, Graphics.LEFT + Graphics.TOP);
            showFirst = true;
        }
    }
}
