package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Handles a slider editor's text field: an edit marks the editor as editing, and Enter or a
 * permanent focus loss while editing commits the text through the binding. Text that is no
 * number brings back the last shown value.
 */
class FieldHandler extends MouseAdapter implements FocusListener, KeyListener, DocumentListener {
    final SliderEditor editor;
    private boolean handling = true;

    /** The second argument is not used. */
    FieldHandler(SliderEditor editor, Object unused) {
        this.editor = editor;
        SliderEditor.textFieldOf(editor).getDocument().addDocumentListener(this);
    }

    /** With false, the field's events are ignored until the next call with true. */
    void setHandling(boolean handling) {
        this.handling = handling;
    }

    private void commit() {
        NumberUpdateStrategy binding = SliderEditor.bindingOf(editor);
        Number number;
        try {
            number = (Number) binding.formatter().parse(SliderEditor.textFieldOf(editor).getText(), Number.class);
        } catch (NumberFormatException e) {
            number = null;
        }
        if (number != null)
            binding.updateValue(number, SliderEditor.FIELD_CHANGED);
        else
            binding.updateText(binding.getLastValue());
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        if (handling && !e.isTemporary() && editor.isEditing())
            commit();
    }

    public void keyPressed(KeyEvent e) {
        if (handling && e.getKeyCode() == KeyEvent.VK_ENTER)
            commit();
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        if (handling)
            editor.setEditing(true);
    }

    public void removeUpdate(DocumentEvent e) {
        insertUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
