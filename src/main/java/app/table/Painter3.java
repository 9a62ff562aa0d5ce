package app.table;

import java.awt.Graphics2D;

import app.geom.Rect;

/**
 * Paints a label in the box it is given: first its shape, then its content. The painter of a
 * label configuration.
 */
public interface Painter3 {

    /** Returns the box the painted label takes up, relative to the label. */
    Rect computeOuterBounds(Node3 label);

    /** Returns the box the content goes in, relative to the label. */
    Rect computeInnerBounds(Node3 label);

    void paintShape(Node3 label, Graphics2D g, double x, double y, double width, double height);

    void paintContent(Node3 label, Graphics2D g, double x, double y, double width, double height);
}
