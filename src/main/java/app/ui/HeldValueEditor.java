package app.ui;

/**
 * Base of the editors that hold their value and null state themselves and show them in their
 * component, if they have one. A set value ends the null state; a vetoed one is not taken and the
 * old one is shown again.
 */
abstract class HeldValueEditor extends BaseEditor {
    Object value;
    private boolean nullSelected;

    HeldValueEditor(OptionItem item) {
        super(item);
        value = item.getValue();
    }

    /** Shows the value and the null state in the component. */
    abstract void showValue();

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        if (Values.changed(value, newValue)) {
            if (vetoed(value, newValue)) {
                showValue();
                return;
            }
            Object old = value;
            value = newValue;
            fireValueChanged(old, newValue);
        }
        setNull(false);
    }

    public boolean isNullSelected() {
        return nullSelected;
    }

    void setNull(boolean set) {
        boolean old = nullSelected;
        nullSelected = set;
        showValue();
        if (old != set)
            fireNullChanged(old, set);
    }
}
