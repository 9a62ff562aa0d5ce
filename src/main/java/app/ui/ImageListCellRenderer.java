package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Draws images in square cells of a fixed width, without text.
 */
class ImageListCellRenderer extends DefaultListCellRenderer {
    /** Width and height of a cell. */
    final int cellWidth = 40;

    ImageListCellRenderer() {
        setHorizontalAlignment(CENTER);
        setPreferredSize(new Dimension(cellWidth, cellWidth));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        setText(null);
        setIcon(value instanceof Icon ? (Icon) value : null);
        return this;
    }
}
