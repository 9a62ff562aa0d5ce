package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets a combo box editor's value to the entry the user selects. The editor switches it off,
 * with setSuppressed(false), while it changes the combo box itself, and on again with true.
 */
class ItemStateHandler implements ItemListener {
    private final ComboBoxEditor editor;
    private boolean listening = true;

    ItemStateHandler(ComboBoxEditor editor) {
        this.editor = editor;
    }

    /** With false, selections are ignored until the next call with true. */
    void setSuppressed(boolean listening) {
        this.listening = listening;
    }

    public void itemStateChanged(ItemEvent e) {
        if (listening && e.getStateChange() == ItemEvent.SELECTED)
            editor.setValue(e.getItem());
    }
}
