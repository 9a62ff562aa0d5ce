package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows a combo box editor's value as the combo box's tool tip, so that a long value cut off in
 * the box can be read.
 */
class ComboValueSync implements PropertyChangeListener {
    private final ComboBoxEditor editor;

    ComboValueSync(ComboBoxEditor editor) {
        this.editor = editor;
        editor.addPropertyChangeListener(BaseEditor.VALUE_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        Object value = e.getNewValue();
        ComboBoxEditor.getComboBox(editor).setToolTipText(value != null ? value.toString() : null);
    }
}
