package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits the text of a string cell in a dialog with a text area, for text of several lines; OK
 * ends the cell's edit with the new text, Cancel cancels it.
 */
final class StringEditorLauncher implements Runnable {
    private final StringCellEditor editor;

    StringEditorLauncher(StringCellEditor editor) {
        this.editor = editor;
    }

    public void run() {
        JTextArea area = new JTextArea((String) editor.getCellEditorValue(), 8, 40);
        Component parent = editor.tableRef != null ? (Component) editor.tableRef.get() : null;
        int answer = JOptionPane.showConfirmDialog(parent, new JScrollPane(area),
                editor.itemEditor.getOptionItem().getName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            editor.setValue(area.getText());
            editor.stopCellEditing();
        } else {
            editor.cancelCellEditing();
        }
    }
}
