package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in a file cell's text field ends the edit.
 */
class FileEditorFieldListener implements ActionListener {
    private final FileCellEditor editor;

    FileEditorFieldListener(FileCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        FileCellEditor.commitEditing(editor);
    }
}
