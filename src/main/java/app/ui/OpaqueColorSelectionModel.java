/*
 * A color selection model that drops transparency: the initial color and every later selection
 * pass through stripAlpha before the default model stores them.
 */
package app.ui;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

class OpaqueColorSelectionModel extends DefaultColorSelectionModel {
    OpaqueColorSelectionModel(Color initialColor) {
        super(stripAlpha(initialColor));
    }

    public void setSelectedColor(Color color) {
        super.setSelectedColor(stripAlpha(color));
    }

    private static Color stripAlpha(Color source) {
        // Null and fully opaque colors pass through unchanged. For example, (10, 20, 30) with
        // alpha 128 becomes the opaque color (10, 20, 30).
        if (source == null || source.getAlpha() >= 255)
            return source;
        return new Color(source.getRed(), source.getGreen(), source.getBlue());
    }
}
