package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * A file cell's button opens the file chooser in the folder of the current path; a chosen file
 * ends the edit with its path, a cancelled chooser cancels the edit.
 */
class FileEditorButtonListener implements ActionListener {
    private final FileCellEditor editor;

    FileEditorButtonListener(FileCellEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = FileCellEditor.getChooser(editor);
        FileCellEditor.prepareChooser(editor, chooser);
        if (FileCellEditor.openChooser(editor, chooser) == JFileChooser.APPROVE_OPTION) {
            FileCellEditor.getPanel(editor).getTextField().setText(editor.addFilePrefix(chooser.getSelectedFile().getPath()));
            FileCellEditor.commitEditing(editor);
        } else
            FileCellEditor.cancelEditing(editor);
    }
}
