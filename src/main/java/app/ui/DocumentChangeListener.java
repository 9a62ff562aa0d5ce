package app.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text entered into a text editor in the null state ends the null state, so that the text is
 * committed like any other.
 */
class DocumentChangeListener implements DocumentListener {
    private final TextComponentEditor editor;

    DocumentChangeListener(TextComponentEditor editor) {
        this.editor = editor;
    }

    public void insertUpdate(DocumentEvent e) {
        if (editor.isNullSelected())
            editor.setNullSelected(false);
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
