/*
 * Renderer whose paint method draws nothing for any cell.
 */
package app.table;

import java.awt.Graphics2D;

final class NullRenderer extends CellRenderer {

    NullRenderer(CellRenderer r) {
        super(r);
    }

    public void paint(Graphics2D g, Cell cell) {
    }
}
