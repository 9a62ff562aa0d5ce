/*
 * Copies an item editor's enabled state onto a check box whenever a watched property changes. The
 * box is updated while the shared EnableToggleListener is muted, so the label and editor are not
 * driven from the box while it is following the editor.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

public class SwitchSyncListener implements PropertyChangeListener {
    private final EnableToggleListener toggleListener;
    private final JCheckBox checkBox;
    private final ItemEditor editor;
    private final SwingEditor swingEditor;

    public SwitchSyncListener(SwingEditor swingEditor, EnableToggleListener enableToggleListener, JCheckBox checkBox, ItemEditor itemEditor) {
        this.swingEditor = swingEditor;
        this.toggleListener = enableToggleListener;
        this.checkBox = checkBox;
        this.editor = itemEditor;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Mute the toggle listener while the check box follows the editor
        toggleListener.enabled = false;
        checkBox.setSelected(editor.isComponentEnabled());
        // The flag is set back to true rather than to its earlier value, and it stays false if
        // setSelected throws.
        toggleListener.enabled = true;
    }
}
