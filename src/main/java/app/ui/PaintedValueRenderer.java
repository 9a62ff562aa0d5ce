package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a colour or an image value of a property table without text: a
 * {@link PaintDelegateRenderer} draws the cell, and this host paints the colour as a swatch, or the
 * image, over it.
 */
final class PaintedValueRenderer implements TableCellRenderer, RendererHost {
    private final PaintDelegateRenderer renderer = new PaintDelegateRenderer(this);
    private Object value;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        this.value = value;
        return renderer.getTableCellRendererComponent(table, null, selected, focused, row, column);
    }

    public void paintOverlay(Component cell, Graphics g) {
        Icon icon = value instanceof Color
                ? new ColorIcon((Color) value, cell.getWidth() - 4, cell.getHeight() - 4)
                : value instanceof Icon ? (Icon) value : null;
        if (icon != null)
            icon.paintIcon(cell, g, 2, (cell.getHeight() - icon.getIconHeight()) / 2);
    }
}
