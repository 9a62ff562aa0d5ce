package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ActionMap;
import javax.swing.JTable;

/**
 * The table of a property table panel, without a header. Up and down move the selection one row,
 * Tab and Shift-Tab too but wrapping around at the ends, and a click on a group's icon expands or
 * collapses the group.
 */
final class ItemTable extends JTable {

    ItemTable(ItemTableModel model) {
        super(model);
        setTableHeader(null);
        ActionMap actions = getActionMap();
        actions.put("selectPreviousRow", new RowNavigationAction(true));
        actions.put("selectNextRow", new RowNavigationAction(false));
        actions.put("selectPreviousColumnCell", new RowNavigationAction(true, true));
        actions.put("selectNextColumnCell", new RowNavigationAction(false, true));
        addMouseListener(new GroupToggle());
    }

    /** Expands or collapses a group on a press on its icon. */
    private final class GroupToggle extends MouseAdapter {

        public void mousePressed(MouseEvent event) {
            ItemTableModel model = (ItemTableModel) getModel();
            int row = rowAtPoint(event.getPoint());
            if (row >= 0 && columnAtPoint(event.getPoint()) == 0 && model.isSelectable(row)) {
                CustomValueEditor group = (CustomValueEditor) model.getValueAt(row, 0);
                group.setChecked(!group.isChecked());
                model.fireTableDataChanged();
            }
        }
    }
}
