package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets a radio group editor's value to the value of the button the user chose.
 */
class SelectionListener implements ActionListener {
    private final RadioGroupEditor editor;
    private final int index;

    SelectionListener(RadioGroupEditor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    public void actionPerformed(ActionEvent e) {
        editor.setValue(RadioGroupEditor.valuesOf(editor).get(index));
    }
}
