package app.ui;

import javax.swing.JComponent;

/**
 * The row of one option item in a property table. It holds the item's value and states, which
 * the table's cell renderers show and its cell editors change, and while it is registered with
 * the item it writes each change to the item. It has no component of its own.
 */
final class ValueCell extends BaseEditor implements CellItem {
    private Object value;
    private boolean nullSelected;
    private boolean enabled;

    private ValueCell(OptionItem item) {
        super(item);
        value = item.getValue();
        nullSelected = item.isNull();
        enabled = item.isEnabled();
    }

    static ValueCell forItem(OptionItem item) {
        return new ValueCell(item);
    }

    public boolean isGroup() {
        return false;
    }

    public Object getValue() {
        return value;
    }

    /** Sets the value unless a listener vetoes it; a set value ends the null state. */
    public void setValue(Object newValue) {
        Object old = value;
        if (!ValueUtils.differs(old, newValue) || vetoed(old, newValue))
            return;
        value = newValue;
        fireValueChanged(old, newValue);
        setNull(false);
    }

    public boolean isNullSelected() {
        return nullSelected;
    }

    void setNull(boolean flag) {
        boolean old = nullSelected;
        if (old != flag) {
            nullSelected = flag;
            fireNullChanged(old, flag);
        }
    }

    public boolean isComponentEnabled() {
        return enabled;
    }

    public void setComponentEnabled(boolean flag) {
        boolean old = enabled;
        if (old != flag) {
            enabled = flag;
            fireEnabledChanged(old, flag);
        }
    }

    public JComponent getComponent() {
        return null;
    }
}
