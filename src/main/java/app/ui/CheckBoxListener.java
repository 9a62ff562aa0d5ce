package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A click on a boolean editor's check box ends the null state and reports the new value.
 */
class CheckBoxListener implements ActionListener {
    private final BooleanEditor editor;

    CheckBoxListener(BooleanEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        boolean selected = BooleanEditor.checkBoxOf(editor).isSelected();
        editor.setNull(false);
        editor.fireValueChanged(ValueUtils.valueOf(!selected), ValueUtils.valueOf(selected));
    }
}
