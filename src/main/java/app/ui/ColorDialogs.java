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
     * item's name. Returns the chosen colour, which is opaque like every colour the editors show
     * and read, or null when the dialog was cancelled.
     */
    static Color show(JComponent component, String title, Color color, OptionItem item) {
        final JColorChooser chooser = new JColorChooser(new OpaqueColorSelectionModel(color));
        final Color[] chosen = new Color[1];
        JColorChooser.createDialog(component, title.length() > 0 ? title : item.getName(), true, chooser,
                e -> chosen[0] = chooser.getColor(), null).setVisible(true);
        return chosen[0];
    }
}
