package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the icon column of a property table: a group shows whether it is expanded, on the
 * group background; an item's cell stays empty.
 */
final class IconCellRenderer extends DefaultTableCellRenderer {
    private final Color groupBackground;

    IconCellRenderer(Color groupBackground) {
        this.groupBackground = groupBackground;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        super.getTableCellRendererComponent(table, null, false, false, row, column);
        if (((CellItem) value).isGroup()) {
            setIcon(((CustomValueEditor) value).isChecked() ? TableEditorPanel.getSelectedIcon() : TableEditorPanel.getNormalIcon());
            setBackground(groupBackground);
        } else {
            setIcon(null);
            setBackground(table.getBackground());
        }
        return this;
    }
}
