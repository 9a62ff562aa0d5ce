package app.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * The cell editor of a property table's value column. It hands each edit to the cell editor
 * registered for the row's item, giving it the row first when it takes one, and reports that
 * editor's end of editing as its own. It also keeps the values the table was built with.
 */
final class ValueCellEditor extends AbstractCellEditor implements TableCellEditor, CellEditorListener {
    private final Map editors = new HashMap();
    private Map values;
    private TableCellEditor current;

    ValueCellEditor(Map values) {
        this.values = values;
    }

    Map getValues() {
        return values;
    }

    void setValues(Map values) {
        this.values = values;
    }

    void putEditor(OptionItem item, TableCellEditor editor) {
        editors.put(item, editor);
        editor.addCellEditorListener(this);
    }

    void clearEditors() {
        for (Iterator it = editors.values().iterator(); it.hasNext(); )
            ((TableCellEditor) it.next()).removeCellEditorListener(this);
        editors.clear();
    }

    /** The value is the row, a ValueCell; the item's editor is given the row's value. */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        ValueCell cell = (ValueCell) value;
        current = (TableCellEditor) editors.get(cell.getOptionItem());
        if (current instanceof ItemRenderer)
            ((ItemRenderer) current).setModel(cell);
        return current.getTableCellEditorComponent(table, cell.getValue(), selected, row, column);
    }

    public Object getCellEditorValue() {
        return current.getCellEditorValue();
    }

    public boolean stopCellEditing() {
        return current.stopCellEditing();
    }

    public void cancelCellEditing() {
        current.cancelCellEditing();
    }

    public void editingStopped(ChangeEvent event) {
        fireEditingStopped();
    }

    public void editingCanceled(ChangeEvent event) {
        fireEditingCanceled();
    }
}
