/*
 * Each click loads the editor's current colour into the popup before showing it, so the popup's
 * custom-colour dialog opens on that colour.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a colour button editor's swatch popup below the button.
 */
class ColorDialogAction implements ActionListener {
    private final ColorEditor editor;
    private final ColorPopup popup;

    ColorDialogAction(ColorEditor editor, ColorPopup popup) {
        this.editor = editor;
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent e) {
        ColorButton button = ColorEditor.buttonOf(editor);
        popup.setColor(ColorEditor.colorOf(editor));
        // A y offset equal to the button's height puts the popup's top edge at the button's
        // bottom.
        popup.getMenu().show(button, 0, button.getHeight());
    }
}
