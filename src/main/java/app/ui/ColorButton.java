package app.ui;

import java.awt.Color;

import javax.swing.JButton;

/**
 * A button showing a colour swatch.
 */
class ColorButton extends JButton {
    private final ColorIcon icon;

    ColorButton(Color color, int width, int height) {
        icon = new ColorIcon(color, width, height);
        setIcon(icon);
    }

    /** Shows the colour, putting the swatch back if it was removed. */
    void setColor(Color color) {
        icon.setColor(color);
        setIcon(icon);
        repaint();
    }
}
