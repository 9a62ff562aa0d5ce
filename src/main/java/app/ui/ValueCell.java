package app.ui;

import javax.swing.JComponent;

/**
 * The row of one option item in a property table. It holds the item's value and states, which
 * the table's cell renderers show and its cell editors change, and while it is registered with
 * the item it writes each change to the item. It has no component of its own.
 */
final class ValueCell extends HeldValueEditor implements CellItem {
    private boolean enabled;

    private ValueCell(OptionItem item) {
        super(item);
        setNull(item.isNull());
        enabled = item.isEnabled();
    }

    static ValueCell forItem(OptionItem item) {
        return new ValueCell(item);
    }

    public boolean isGroup() {
        return false;
    }

    void showValue() {
    }

    /** Sets the value unless vetoed; a new value ends the null state, the held one does not. */
    public void setValue(Object newValue) {
        Object old = value;
        if (!ValueUtils.differs(old, newValue) || vetoed(old, newValue))
            return;
        value = newValue;
        fireValueChanged(old, newValue);
        setNull(false);
    }

    public boolean isComponentEnabled() {
        return enabled;
    }

    public void setComponentEnabled(boolean enabled) {
        boolean old = this.enabled;
        if (old != enabled) {
            this.enabled = enabled;
            fireEnabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return null;
    }
}
