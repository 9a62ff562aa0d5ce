package app.ui;

import app.format.Format;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the name column of a property table: an item's name, or a group's title, through the
 * label format; group titles in bold if asked for. Names of disabled items are greyed.
 */
final class BooleanCellRenderer extends DefaultTableCellRenderer {
    private Format labelFormat;
    private final boolean boldGroups;

    BooleanCellRenderer(Format labelFormat, boolean boldGroups) {
        this.labelFormat = labelFormat;
        this.boldGroups = boldGroups;
    }

    void setLabelFormat(Format labelFormat) {
        this.labelFormat = labelFormat;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        boolean group = ((CellItem) value).isGroup();
        String name = group ? ((CustomValueEditor) value).getDescription() : ((ValueCell) value).getOptionItem().getName();
        super.getTableCellRendererComponent(table, labelFormat.format(name, String.class), selected, focused, row, column);
        setFont(group && boldGroups ? table.getFont().deriveFont(Font.BOLD) : table.getFont());
        setEnabled(group || ((ValueCell) value).isComponentEnabled());
        return this;
    }
}
