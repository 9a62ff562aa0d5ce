package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the text of a string cell in a larger text area when the cell's button is pressed.
 */
final class StringEditorButtonListener implements ActionListener {
    private final StringCellEditor editor;

    StringEditorButtonListener(StringCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        new StringEditorLauncher(editor).run();
    }
}
