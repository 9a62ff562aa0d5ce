package app.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hands the focus loss of a text editor's component to the editor, which commits the text.
 */
class FocusOutListener extends FocusAdapter {
    private final TextComponentEditor editor;

    FocusOutListener(TextComponentEditor editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent e) {
        TextComponentEditor.forwardFocusLost(editor, e);
    }
}
