package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Decides whether an edge crosses or lies in a box; labels tells whether its labels count.
 */
public interface EdgeIntersectionTester {
    boolean intersects(Connector3 edge, EdgeLayout layout, GeneralPath path, Rectangle2D box, boolean labels);
}
