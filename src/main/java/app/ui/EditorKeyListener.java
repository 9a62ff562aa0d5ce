package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape in a text editor's component puts back the last committed text.
 */
class EditorKeyListener extends KeyAdapter {
    private final TextComponentEditor editor;

    EditorKeyListener(TextComponentEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !editor.isNullSelected())
            editor.textComponent.setText(editor.text);
    }
}
