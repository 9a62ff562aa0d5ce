package app.ui;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Opens the modal colour dialog for an item.
 */
final class ColorDialogs {
    /** Client property of a component holding the ColorPopupState of the popup it opened. */
    static final String CLIENT_PROPERTY_KEY = "ColorDialogs.popupState";

    private ColorDialogs() {
    }

    /**
     * Shows the dialog over the component, titled with the title or, when that is empty, the
     * item's name. Returns the chosen colour, or null when the dialog was cancelled.
     */
    static Color show(JComponent component, String title, Color color, OptionItem item) {
        return JColorChooser.showDialog(component, title.length() > 0 ? title : item.getName(), color);
    }
}
