package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * A JTextField that displays its <code>text</code> as color code
 * and that may have a small icon in front that shows the color itself.
 */
class IconTextField extends JTextField {

  private final ValueFormatter converter;
  private final ColorIcon icon;
  private final int iconX;

  /**
   * Creates a new IconTextField that shows a swatch icon in front of the text.
   *
   * @param converter the value converter
   * @param showIcon shows an icon in front of the field when true
   */
  IconTextField(ValueFormatter converter, boolean showIcon) {
    // The field is 10 columns wide.
    super(10);
    this.converter = converter;
    // Starts out with a null color, so the text is whatever the converter makes of null.
    setTextColor( (Color)null);
    if (showIcon) {
      icon = new ColorIcon(null);
      // The icon sits 3 px from the left edge. The left margin becomes 3 + 3 + icon width, for
      // example 18 px for a 12 px icon, which leaves a 3 px gap before the text.
      iconX = 3;
      Insets insets = getMargin();
      setMargin(
          new Insets(insets.top, iconX + 3 + icon.getIconWidth(),
          insets.bottom, insets.right));
    }
    else {
      icon = null;
      iconX = 0;
    }
    // The minimum width is raised to at least 40 px; the minimum height is unchanged.
    setMinimumSize(new Dimension(Math.max(getMinimumSize().width, 40),getMinimumSize().height));    
  }

  /**
   * Applies the specified color code as new value for the receiver. Creates a Color
   * from the specified code and assigns the appropriate values.
   * 
   * @param aCode the color code that should be assigned.
   */
  public void setText(String aCode) {
    // The code is turned into a Color and back, so the field always shows the converter's form of
    // the color.
    Color color = (Color)converter.convert(aCode, Color.class);
    setTextColor(color);
  }

  /**
   * Used to assign a new color to the receiver.
   *
   * @param aColor the color that should be assigned.
   */
  void setTextColor(Color aColor) {
    if (icon != null) {
      icon.setColor(aColor);
    }
    super.setText(converter.convert(aColor, Color.class));
  }

  /**
   * Paints the text field and the icon in front.
   *
   * @param aGraphics the GC that is configured to paint the receiver.
   */
  protected void paintComponent(Graphics aGraphics) {
    super.paintComponent(aGraphics);
    if (icon != null) {
      icon.paintIcon(this, aGraphics, iconX,
          (getHeight() - icon.getIconHeight()) / 2);
    }
  }
}
