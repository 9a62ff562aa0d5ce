package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge realizer between the points of its two ends.
 */
public interface PathCalculator {

    /**
     * Sets path to the path of the edge from the source end point through the bends of layout to
     * the target end point, and returns a byte that tells how the ends were placed.
     */
    byte calculate(Connector3 edge, EdgeLayout layout, GeneralPath path, Point2D source, Point2D target);
}
