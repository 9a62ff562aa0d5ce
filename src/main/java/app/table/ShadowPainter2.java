package app.table;

/**
 * A node painter that knows the shape it paints, so that a node is hit only where that shape
 * lies rather than anywhere in its box.
 */
public interface ShadowPainter2 {

    /** Returns whether the point (x, y) lies in the shape the painter paints for the cell. */
    boolean containsPoint(Cell cell, double x, double y);
}
