/*
 * Renders table cells holding CellItem rows by looking up a renderer registered under the option
 * item's qualified name, falling back to a shared plain renderer. Empty cells are drawn by a blank
 * renderer filled with the grid colour, and value cells whose null entry is selected by a second
 * blank renderer. registerRenderer must run for an item before its cells can use a custom
 * renderer, and clearRenderers drops every registration. Registered renderers that also implement
 * ItemRenderer receive the ValueCell through setModel before they paint it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Chooses a renderer by the option item's qualified name. Values that are no row (null, or the
 * bare value whose colours a check box cell editor copies) and unregistered names use the plain
 * renderer.
 */
final class MappedCellRenderer implements TableCellRenderer {
    /**
     * Read once when the class loads and shared by every instance.
     */
    private static final Color defaultBackground =
                    ThemeDefaults.getDefaultBackground();

    final DefaultTableCellRenderer plainRenderer =
                    new DefaultTableCellRenderer();
    final DefaultTableCellRenderer colorRenderer =
                    new DefaultTableCellRenderer();
    final DefaultTableCellRenderer selectedRenderer =
                    new DefaultTableCellRenderer();
    final Map renderers;

    public MappedCellRenderer(Color colorDefault) {
        colorRenderer.setText("");
        colorRenderer.setIcon(null);
        colorRenderer.setBackground(colorDefault);

        selectedRenderer.setText("");
        selectedRenderer.setIcon(null);
        selectedRenderer.setBackground(defaultBackground);

        renderers = new HashMap();
    }

    public void registerRenderer(final OptionItem item,
        final TableCellRenderer renderer) {
        final String qName = TableEditorPanel.getQualifiedName(item);
        // The item's own renderer attribute wins over the renderer argument; with neither, nothing
        // is registered, and a later registration under the same qualified name replaces the
        // earlier one.
        final Object itemRenderer = item.getAttribute(TableEditorPanel.getDefaultEditorKey());

        if (itemRenderer instanceof TableCellRenderer) {
            renderers.put(qName, itemRenderer);

            if (!OptionItem.flag) return;
        }

        if (renderer != null) {
            renderers.put(qName, renderer);
        }
    }

    public void clearRenderers() {
        renderers.clear();
    }

    public Component getTableCellRendererComponent(final JTable table,
        final Object value, final boolean selected, boolean hasFocus,
        final int row, final int column) {
        if (value instanceof CellItem) {
            // Focus is never drawn for rows.
            hasFocus = false;

            // Non-empty cells must be ValueCell, or the cast throws.
            CellItem cell = (CellItem)value;

            if (cell.isEmptyCell()) {
                colorRenderer.getTableCellRendererComponent(table, "",
                    selected, hasFocus, row, column);

                // A selected empty cell keeps the selection colour set by the call above.
                if (!selected) {
                    colorRenderer.setBackground(table.getGridColor());
                }
                return colorRenderer;
            }

            final ValueCell valueCell = (ValueCell)cell;
            final OptionItem option = valueCell.getOptionItem();
            final String qName =
                TableEditorPanel.getQualifiedName(option);

            // Value cells without a qualified name, or with no registered renderer, go to the
            // plain renderer at the end.
            if (qName != null) {
                Object registered = renderers.get(qName);

                if (registered != null) {
                    final TableCellRenderer r = (TableCellRenderer)registered;

                    // While OptionItem.flag is false, an ItemRenderer paints the cell itself, even
                    // when its null entry is selected.
                    if (r instanceof ItemRenderer) {
                        ((ItemRenderer)r).setModel(valueCell);

                        if (!OptionItem.flag) {
                            return r.getTableCellRendererComponent(table,
                                valueCell.getValue(), selected, hasFocus, row,
                                column);
                        }
                    }

                    // A cell with its null entry selected shows as blank, in the selection colour
                    // when selected and in the default background otherwise.
                    if (valueCell.isNullSelected()) {
                        selectedRenderer.setBackground(selected ?
                            table.getSelectionBackground() : defaultBackground);
                        return selectedRenderer;
                    }

                    return r.getTableCellRendererComponent(table,
                        valueCell.getValue(), selected, hasFocus, row, column);
                }
            }
        }

        // Values that are not CellItem objects are drawn as they are, keeping the focus flag.
        return plainRenderer.getTableCellRendererComponent(table, value,
            selected, hasFocus, row, column);
    }
}
