package app.ui;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

/**
 * Marks a combo box editor in the null state with the null background, as the other editors are
 * marked.
 */
class ComboStateSync implements PropertyChangeListener {
    private final ComboBoxEditor editor;
    private final Color background;

    ComboStateSync(ComboBoxEditor editor) {
        this.editor = editor;
        background = ComboBoxEditor.getComboBox(editor).getBackground();
        editor.addPropertyChangeListener(BaseEditor.NULL_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        JComboBox comboBox = ComboBoxEditor.getComboBox(editor);
        comboBox.setBackground(Boolean.TRUE.equals(e.getNewValue()) ? ThemeDefaults.nullBackground() : background);
    }
}
