package app.ui;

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
public class ListEditor extends HeldValueEditor implements ListSelectionListener {
    private final JList list;
    private final JScrollPane pane;

    ListEditor(ListItem item, EditorController controller) {
        super(item);
        list = new JList(item.getItems());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new OptionCellRenderer(item, controller));
        pane = new JScrollPane(list);
        setNull(item.isNull());
        setComponentEnabled(item.isEnabled());
        list.addListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0)
            setValue(list.getSelectedValue());
    }

    void showValue() {
        if (isNullSelected())
            list.clearSelection();
        else
            list.setSelectedValue(value, true);
    }

    public boolean isComponentEnabled() {
        return list.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        setEnabled(list, enabled);
    }

    public JComponent getComponent() {
        return pane;
    }
}
