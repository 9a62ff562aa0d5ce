package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
        OkListener ok = new OkListener(chooser);
        JColorChooser.createDialog(component, title.length() > 0 ? title : item.getName(), true, chooser,
                ok, null).setVisible(true);
        return ok.chosen;
    }

    /** Keeps the chooser's colour when the dialog's OK button is pressed. */
    private static final class OkListener implements ActionListener {
        private final JColorChooser chooser;
        Color chosen;

        OkListener(JColorChooser chooser) {
            this.chooser = chooser;
        }

        public void actionPerformed(ActionEvent e) {
            chosen = chooser.getColor();
        }
    }
}
