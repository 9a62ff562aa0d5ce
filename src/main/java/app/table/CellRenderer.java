package app.table;

import java.awt.Graphics2D;

/**
 * Paints cells; {@link NullRenderer} is the one that paints nothing.
 */
abstract class CellRenderer {

    /** For subclasses; the argument is not read. */
    CellRenderer(CellRenderer token) {
    }

    public abstract void paint(Graphics2D g, Cell cell);
}
