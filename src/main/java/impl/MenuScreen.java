/*
 * Base for option-list screens: the constructor sets Save and Back commands, then calls the
 * subclass hooks that fill labels and items before marking the selected item. paintContent draws
 * the title and stacks the items; keys and taps change selectedIndex, and Save runs onSelect
 * before returning to the previous screen.
 */
package impl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class MenuScreen extends BaseCanvas {

    protected String[] labels;
    protected OptionItem[] items;
    protected int selectedIndex;

    public abstract void initResources();
    public abstract void layout();
    public abstract void onSelect();
    public abstract String getTitle();

    MenuScreen(MainMIDLET midlet) {
        super(midlet);

        leftCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.SAVE),
                BaseCanvas.midlet.hasThreeCommands() ? Command.SCREEN : Command.OK, 1);
        exitCommand = new Command(LanguageStrings.getInstance().get(LanguageStrings.BACK), Command.CANCEL, 2);

        showCommands();

        // These hooks run from the superclass constructor, before the subclass's field
        // initializers and constructor body, so they must set labels and items without depending
        // on either; updateSelection needs items to be non-null.
        initResources();
        layout();
        updateSelection();
    }

    /**
     * Paint the title and the option items.
     */
    public final void paintContent(Graphics g) {
        String title = getTitle();

        drawText(g, 0, cursorY, title);
        cursorY += 16;

        int numItems = labels.length;

        // For he-IL the items are anchored 4 pixels in from the right edge.
        int leftEdge = locale.equals("he-IL") ? width - 4 : 4;

        for (int i=0; i < numItems; i++) {
            // Each item is placed half its height below the cursor and moves it by half its height
            // plus 8: an item 20 high is drawn at cursorY+10 and moves the cursor 18.
            items[i].paint(g, leftEdge, cursorY + items[i].getHeight()/2);
            cursorY += items[i].getHeight() / 2 + 8;
        }
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
        case -2: // down
            // Down and up wrap around the ends of the list.
            if (selectedIndex + 1 == items.length)
                selectedIndex = 0;
            else selectedIndex++;
            updateSelection();
            repaint();

            break;
        case -1: // up
            if (selectedIndex - 1 == -1)
                selectedIndex = items.length - 1;
            else selectedIndex--;
            updateSelection();
            repaint();
            break;
        }
    }

    private void updateSelection() {
        for (int i=0; i < items.length; i++) {
            items[i].setSelected(i == selectedIndex);
        }
    }

    public void onCommand(String cmdStr, Displayable disp) {
        // Save runs onSelect first; every command then goes back.
        if (cmdStr.equals(LanguageStrings.getInstance().get(LanguageStrings.SAVE))) {
            onSelect();
        }
        BaseCanvas.midlet.goBack();
    }

    public void pointerReleased(int x, int y) {
        int n = labels.length;

        for (int i=0; i < n; i++) {
            // Uses only y and the positions recorded by the last paint; the first matching item
            // wins, and a miss is passed on to the base class.
            if (items[i].hitTest(y)) {
                selectedIndex = i;
                updateSelection();
                repaint();
                return;
            }
        }
        super.pointerReleased(x, y);
    }
}
