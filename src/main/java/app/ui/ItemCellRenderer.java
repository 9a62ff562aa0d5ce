package app.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The renderer a combo box editor installs; it draws through the renderer set on it, so that one
 * can be swapped without replacing the combo box's renderer.
 */
class ItemCellRenderer implements ListCellRenderer {
    private ListCellRenderer renderer;

    void setRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        return renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
