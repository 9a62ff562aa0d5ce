package app.table;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Edits the text of a node in place, in a text area over the node; a {@link GraphCellEditor}
 * shows it and writes the text back. In single-line mode Enter ends the edit and keeps the text,
 * and Ctrl+Enter or Shift+Enter starts a new line; otherwise Enter starts a new line, and
 * Ctrl+Enter or Shift+Enter ends the edit. Escape ends the edit and drops the text.
 */
public class InlineEditor extends AbstractCellEditor implements NodeCellEditor {
    private final JTextArea textArea = new JTextArea();

    public InlineEditor(boolean singleLineMode) {
        textArea.addKeyListener(new EditorKeyAdapter(this, singleLineMode, textArea));
    }

    public JComponent getNodeCellEditorComponent(GraphView2 view, Cell realizer, Object value, boolean selected) {
        textArea.setText(value == null ? "" : value.toString());
        return textArea;
    }

    public Object getCellEditorValue() {
        return textArea.getText();
    }

    /** Ends the edit: keeps the text when commit is true, else drops it. */
    void finishEdit(boolean commit) {
        if (commit) {
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }
}
