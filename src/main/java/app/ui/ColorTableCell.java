package app.ui;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

/**
 * The property table's cell editor of a colour item: a colour code field whose button opens the
 * colour popup under the cell or the colour dialog. While the popup is open the edit does not
 * stop, so that the popup taking the focus does not end it.
 */
final class ColorTableCell extends ColorEditorPanel {
    private final TableColorEditor editor;
    private boolean editing;
    private int row;
    private int column;

    ColorTableCell(ComponentFactory factory, ColorOptionItem item) {
        super(factory);
        ColorValue format = ColorTextFieldEditor.createDefaultValue(item);
        Map map = new HashMap();
        map.put(FormatKeys.FORMAT_KEY, format);
        editor = new TableColorEditor(this, item, null, map, new IconTextField(format, true));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        tableRef = new WeakReference(table);
        this.row = row;
        this.column = column;
        editor.setValue(value);
        return editor.getComponent();
    }

    public Object getCellEditorValue() {
        return editor.getValue();
    }

    /** Takes up the typed colour code and ends the edit, unless the popup is open. */
    public boolean stopCellEditing() {
        if (editing)
            return false;
        editor.commitEdit();
        return super.stopCellEditing();
    }

    public void cancelCellEditing() {
        editing = false;
        super.cancelCellEditing();
    }

    /** Gives the focus back to the table. */
    void finish() {
        JTable table = (JTable) tableRef.get();
        if (table != null)
            table.requestFocus();
    }

    static void setEditing(ColorTableCell cell, boolean editing) {
        cell.editing = editing;
    }

    static WeakReference getTableRef(ColorTableCell cell) {
        return cell.tableRef;
    }

    static int getRow(ColorTableCell cell) {
        return cell.row;
    }

    static int getColumn(ColorTableCell cell) {
        return cell.column;
    }
}
