/*
 * Shows an action item as a button named after the item and enabled as the item is. fire runs the
 * held action with an event from the button, using the item's name as its command. setValue
 * replaces the action only when Values.changed reports a difference and no vetoable listener
 * objects; BaseEditor then reports the change and writes it to the item while the editor is
 * registered.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Editor for an action item: a button named after the item that runs the item's action. The
 * action is the value; there is no null state.
 */
class ActionEditor extends BaseEditor implements ActionSource {
    private final JButton button;
    private Action action;

    ActionEditor(ActionItem item) {
        super(item);
        action = (Action) item.getValue();
        button = new JButton(item.getName());
        button.addActionListener(new ActionForwarder(this));
        button.setEnabled(item.isEnabled());
    }

    public void fire() {
        // The item may hold no action, and then firing does nothing.
        if (action != null)
            action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, item.getName()));
    }

    public Object getValue() {
        return action;
    }

    public void setValue(Object value) {
        if (Values.changed(action, value) && !vetoed(action, value)) {
            Action old = action;
            action = (Action) value;
            fireValueChanged(old, action);
        }
    }

    /**
     * With no null state, commitValue always writes the action to the item.
     */
    public boolean isNullSelected() {
        return false;
    }

    void setNull(boolean set) {
    }

    public boolean isComponentEnabled() {
        return button.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        // An "enabled" change is reported only when the button's state actually flips.
        setEnabled(button, enabled);
    }

    public JComponent getComponent() {
        return button;
    }
}
