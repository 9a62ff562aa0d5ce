package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of a text field editor with an action commits the field's text.
 */
class ActionFieldListener implements ActionListener {
    private final ActionTextFieldEditor editor;

    ActionFieldListener(ActionTextFieldEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.commitEdit();
    }
}
