package app.tree;

import app.table.Cell;
import app.table.HitElement;
import app.table.Painter2;

/**
 * A painter that draws a style label beside a node's own label, such as a state icon; the size
 * of that label counts in the node's preferred size.
 */
public interface StylePainter extends Painter2 {

    /** Returns the style label the painter draws for the cell, or null. */
    HitElement getStyle(Cell cell);
}
