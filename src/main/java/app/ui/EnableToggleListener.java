/*
 * Keeps a label and an item editor enabled in step with a check box each time the box fires an
 * action. The package-visible enabled flag lets SwitchSyncListener suppress this while it sets the
 * box from the editor's state.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public final class EnableToggleListener implements ActionListener {
    boolean enabled;
    private final JLabel label;
    private final JCheckBox checkBox;
    private final ItemEditor editor;
    private final SwingEditor swingEditor;

    public EnableToggleListener(SwingEditor editor, JLabel label, JCheckBox checkBox, ItemEditor itemEditor) {
        this.swingEditor = editor;
        this.label = label;
        this.checkBox = checkBox;
        this.editor = itemEditor;
        enabled = true;
    }

    public void actionPerformed(ActionEvent event) {
        if (!enabled)
            return;
        label.setEnabled(checkBox.isSelected());
        editor.setComponentEnabled(checkBox.isSelected());
    }
}
