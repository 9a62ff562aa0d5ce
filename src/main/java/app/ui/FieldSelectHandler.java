package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

/**
 * A slider editor's field handler that also selects the whole text when the field gains the focus
 * by keyboard; a click keeps its caret.
 */
class FieldSelectHandler extends FieldHandler {
    private boolean mouseDown;

    FieldSelectHandler(SliderEditor editor) {
        super(editor, null);
    }

    public void focusGained(FocusEvent e) {
        if (!mouseDown)
            SliderEditor.textFieldOf(editor).selectAll();
        mouseDown = false;
    }

    public void mousePressed(MouseEvent e) {
        mouseDown = true;
    }
}
