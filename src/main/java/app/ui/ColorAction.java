/*
 * Reads the editor's button and current colour through ColorEditor's static accessors, shows the
 * modal dialog over that button, and stores a chosen colour before leaving the null state.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the colour dialog for a colour button editor and sets the chosen colour.
 */
class ColorAction implements ActionListener {
    private final ColorEditor editor;
    private final ColorOptionItem item;
    private final EditorController controller;

    ColorAction(ColorEditor editor, ColorOptionItem item, EditorController controller) {
        this.editor = editor;
        this.item = item;
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        String title = controller != null ? controller.lookup(item.getName()) : item.getName();
        Color color = ColorDialogs.show(ColorEditor.buttonOf(editor), title, ColorEditor.colorOf(editor), item);
        // A null result means the dialog was cancelled, so the editor keeps its value and its null
        // state.
        if (color != null) {
            editor.setColorValue(color);
            editor.setNull(false);
        }
    }
}
