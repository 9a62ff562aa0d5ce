package app.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Before a combo box editor's list opens, the editor takes up its item's current list of values.
 */
class ComboItemSync implements PopupMenuListener {
    private final ComboBoxEditor editor;

    ComboItemSync(ComboBoxEditor editor) {
        this.editor = editor;
        ComboBoxEditor.getComboBox(editor).addPopupMenuListener(this);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        editor.refreshItems();
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
