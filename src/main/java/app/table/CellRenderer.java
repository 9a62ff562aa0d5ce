package app.table;

/**
 * Paints cells; {@link NullRenderer} is the one that paints nothing.
 */
abstract class CellRenderer {

    /** For subclasses; the argument is not read. */
    CellRenderer(CellRenderer token) {
    }
}
