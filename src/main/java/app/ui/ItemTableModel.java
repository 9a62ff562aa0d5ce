package app.ui;

import app.format.FormatFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a property table: each row of its panel, followed, for an expanded group, by the
 * group's item rows. All three columns (icon, name, value) of a row hold the row itself; only the
 * value of an enabled item row is editable.
 */
final class ItemTableModel extends AbstractTableModel {
    private final TableEditorPanel panel;
    private boolean editable = true;

    ItemTableModel(TableEditorPanel panel) {
        this.panel = panel;
        panel.addPropertyChangeListener(new ChildRowListener(this));
    }

    static CompositeModel getRootItem(ItemTableModel model) {
        return model.panel;
    }

    private List rows() {
        List rows = new ArrayList();
        for (Iterator i = panel.iterator(); i.hasNext(); ) {
            Object row = i.next();
            rows.add(row);
            if (row instanceof CustomValueEditor && ((CustomValueEditor) row).isChecked())
                for (Iterator j = ((CustomValueEditor) row).iterator(); j.hasNext(); )
                    rows.add(j.next());
        }
        return rows;
    }

    public int getRowCount() {
        return rows().size();
    }

    public int getColumnCount() {
        return 3;
    }

    public Object getValueAt(int row, int column) {
        return rows().get(row);
    }

    /** Returns whether the row is a group, which the keyboard selects at its icon. */
    boolean isSelectable(int row) {
        return ((CellItem) getValueAt(row, 0)).isGroup();
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isCellEditable(int row, int column) {
        Object cell = getValueAt(row, column);
        return editable && column == 2 && cell instanceof ValueCell && ((ValueCell) cell).isComponentEnabled();
    }

    /** Sets the item row's value, which then is defined; text that is no value is ignored. */
    public void setValueAt(Object value, int row, int column) {
        ValueCell cell = (ValueCell) getValueAt(row, column);
        try {
            value = toValue(cell.getOptionItem(), value);
        } catch (RuntimeException e) {
            return;
        }
        cell.setValue(value);
        if (!ValueUtils.differs(cell.getValue(), value))
            cell.setNull(false);
    }

    /**
     * Returns the value of the item's type that the text stands for, read by the default format;
     * other values are returned as they are. Throws when the text stands for no value.
     */
    static Object toValue(OptionItem item, Object value) {
        Class type = item.getValueType();
        if (value instanceof String && type != String.class && type != Object.class)
            return FormatFactory.defaultFormat().parse((String) value, type);
        return value;
    }
}
