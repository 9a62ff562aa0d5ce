package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of a colour code field opens the colour dialog.
 */
class PopupActionListener implements ActionListener {
    private final ColorTextFieldEditor editor;

    PopupActionListener(ColorTextFieldEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.onButtonClick();
    }
}
