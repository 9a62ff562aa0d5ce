package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the description of a property table's selected row in its info pane: a group's long
 * description, or an item's tool tip.
 */
final class SelectionHandler implements ListSelectionListener {
    private final TableEditorPanel panel;

    SelectionHandler(TableEditorPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        if (event.getValueIsAdjusting())
            return;
        int row = TableEditorPanel.getTable(panel).getSelectedRow();
        String text = null;
        if (row >= 0) {
            Object cell = TableEditorPanel.getTableModel(panel).getValueAt(row, 0);
            text = cell instanceof ValueCell ? ((ValueCell) cell).getOptionItem().getToolTip()
                    : (String) ((CustomValueEditor) cell).getProperty(OptionSection.LONG_DESCRIPTION);
        }
        TableEditorPanel.setInfoText(panel, text);
    }
}
