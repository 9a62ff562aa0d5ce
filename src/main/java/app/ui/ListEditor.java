package app.ui;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor that shows a list item's values in a list box. The value is the selected entry; the null
 * state shows no selection. A vetoed pick selects the old entry again.
 */
class ListEditor extends BaseEditor implements ListSelectionListener {
    private final JList list;
    private final JScrollPane pane;
    private Object value;
    private boolean nullSelected;

    ListEditor(ListItem item, EditorController controller) {
        super(item);
        list = new JList(item.getItems());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new OptionCellRenderer(item, controller));
        pane = new JScrollPane(list);
        value = item.getValue();
        setNull(item.isNull());
        setComponentEnabled(item.isEnabled());
        list.addListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0)
            setValue(list.getSelectedValue());
    }

    private void showValue() {
        if (nullSelected)
            list.clearSelection();
        else
            list.setSelectedValue(value, true);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        if (Values.changed(value, newValue)) {
            try {
                fireVetoableChange(VALUE_PROPERTY, value, newValue);
            } catch (PropertyVetoException e) {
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

    void setNull(boolean flag) {
        boolean old = nullSelected;
        nullSelected = flag;
        showValue();
        if (old != flag)
            fireNullChanged(old, flag);
    }

    public boolean isComponentEnabled() {
        return list.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        boolean old = list.isEnabled();
        if (old != enabled) {
            list.setEnabled(enabled);
            fireEnabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return pane;
    }
}
