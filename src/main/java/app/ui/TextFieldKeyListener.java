package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in a single-line text editor commits its text.
 */
class TextFieldKeyListener extends KeyAdapter {
    private final TextComponentEditor editor;

    TextFieldKeyListener(TextComponentEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            editor.commitEdit();
    }
}
