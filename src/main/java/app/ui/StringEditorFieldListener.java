package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the edit of a string cell when Enter is pressed in its text field.
 */
final class StringEditorFieldListener implements ActionListener {
    private final StringCellEditor editor;

    StringEditorFieldListener(StringCellEditor editor, ComponentFactory factory) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        editor.stopCellEditing();
    }
}
