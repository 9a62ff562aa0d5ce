package app.table;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Tells a {@link GraphCellEditor} of each new permanent focus owner, so that it can end its edit
 * when the focus leaves the editor for another part of the view's window.
 */
class FocusOwnerListener implements PropertyChangeListener {
    private final GraphCellEditor editor;
    private final KeyboardFocusManager manager;

    FocusOwnerListener(GraphCellEditor editor, KeyboardFocusManager manager) {
        this.editor = editor;
        this.manager = manager;
    }

    public void propertyChange(PropertyChangeEvent e) {
        GraphCellEditor.notifyFocusOwner(editor, manager.getPermanentFocusOwner());
    }
}
