package app.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Margins;
import app.table.Cell;

/**
 * Measures the frame of a node realizer: the box around what it holds, and the margins kept
 * around that.
 */
public interface NodeMeasure {

    Rectangle2D getNodeBounds(Cell cell);

    Margins getMargin(Cell cell);
}
