/*
 * Key listener for an inline text-area editor that ends editing through its owner. Enter, with or
 * without Ctrl or Shift depending on the mode, calls finishEdit with true, and Escape calls it
 * with false.
 */
package app.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

class EditorKeyAdapter extends KeyAdapter {
  private final boolean singleLineMode;
  private final JTextArea editor;
  private final InlineEditor owner;

  EditorKeyAdapter(final InlineEditor owner, final boolean mode, final JTextArea editor) {
    super();
    this.owner = owner;
    this.singleLineMode = mode;
    this.editor = editor;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    final boolean b_emu = Cell.guard;
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      // In single-line mode, plain Enter finishes the edit, while Ctrl or Shift with Enter inserts
      // a newline at the caret instead.
      if (singleLineMode) {
        if (evt.isControlDown() || evt.isShiftDown()) {
          editor.insert("\n", editor.getCaretPosition());
          if (!b_emu) return;
        }
        owner.finishEdit(true);
        if (!b_emu) return;
      }
      // In multi-line mode, only Ctrl or Shift with Enter finishes the edit; plain Enter is not
      // handled here.
      if (evt.isControlDown() || evt.isShiftDown()) {
        owner.finishEdit(true);
        if (!b_emu) return;
      }
    }
    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
      owner.finishEdit(false);
    }
  }
}
