/*
 * A radio-style list row: paint draws a circle outline, a filled dot when selected, an optional
 * icon and the text, mirrored for he-IL, and records its y for hitTest.
 */
package impl;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A selectable option item with a selection mark, text and optional icon
 */
public final class OptionItem {

  private boolean selected = false;
  private String text = "";
  private int itemY = 0;
  private Image icon = null;
  
  public OptionItem(boolean checked, String text, String iconName) throws IOException {
    selected = false;
    this.text = text;
    // An empty icon name means no icon; a non-empty one must name a loadable image resource, or
    // the IOException propagates.
    if (iconName.length() > 0) {
      icon = Image.createImage(iconName);
    }
  }
  
  public final void paint(Graphics g, int x, int y) {
    int textX = 0;
    itemY = y;
    
    // With x=4 in left-to-right layout, the circle spans 4 to 16 and the text starts at 20 plus
    // the icon width; for he-IL the same offsets are subtracted.
    if (BaseCanvas.locale.equals("he-IL")) {
      x -= 12;
      textX = x - 4;
      if (icon != null) {
        textX -= icon.getWidth();
      }
    } else {
      x += 12;
      textX = x + 4;   
      if (icon != null) {
        textX += icon.getWidth();
      }
    }
    
    // draw selection ellipse
    g.setColor(0x00FFFFFF);
    g.drawArc(x-(BaseCanvas.locale.equals("he-IL")?0:12), y, 12, 12, 0, 360);
    
    // if this item is marked, fill the ellipse
    if (selected) {
      g.setColor(0x00FFFFFF);
      g.fillArc(x+2-(BaseCanvas.locale.equals("he-IL")?0:12), y+2, 8, 8, 0, 360);
    }
    
    // if there is a icon to be drawn...
    if (icon != null) { 
      g.drawImage(icon, textX, y+4-icon.getHeight()/2, Graphics.LEFT | Graphics.TOP);
      BaseCanvas.drawText(g, textX, y-3, text);   
    } else {
      BaseCanvas.drawText(g, textX, y-3, text);
    }
  }
  
  public final int getHeight() {
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    int fheight = font.getHeight();
    // At least 16 pixels (the 12-pixel circle plus 4), more for a taller icon or font.
    return (4 + Math.max((icon == null ? 0 : icon.getHeight()),  Math.max(12, fheight)));
  }
  
  public final void setSelected(boolean status) {
    selected = status;
  }
  
  public final boolean hitTest(int y) {
    // Meaningful only after paint, since itemY is the y last passed to paint.
    return (y >= itemY && y <= (itemY + getHeight()));
  }
}
