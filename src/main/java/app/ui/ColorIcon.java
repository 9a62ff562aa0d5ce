/*
 * Paints a fixed-size swatch whose colour can be swapped after construction; a null colour gives
 * an empty outlined box.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A rectangle filled with a colour and outlined in grey; without a colour only the outline and a
 * diagonal are drawn.
 */
class ColorIcon implements Icon {
    private final int width;
    private final int height;
    private Color color;

    ColorIcon(Color color) {
        // The default swatch is 12 by 12 pixels.
        this(color, 12, 12);
    }

    ColorIcon(Color color, int width, int height) {
        this.color = color;
        this.width = width;
        this.height = height;
    }

    Color getColor() {
        return color;
    }

    void setColor(Color color) {
        this.color = color;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, width, height);
        }
        g.setColor(Color.gray);
        // drawRect covers width + 1 pixels, so subtracting one keeps the outline inside the icon:
        // a 12-wide icon spans x to x + 11.
        g.drawRect(x, y, width - 1, height - 1);
        // The diagonal runs from the bottom-left to the top-right corner.
        if (color == null)
            g.drawLine(x, y + height - 1, x + width - 1, y);
    }
}
