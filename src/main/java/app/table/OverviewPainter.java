package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Implementations receive an edge, its layout information, its path and a bounds rectangle.
 */
public interface OverviewPainter {
    /**
     * @param edge the edge.
     * @param edgeLayout layout information for the edge.
     * @param path the path.
     * @param canvas a bounds rectangle.
     */
    public void paint(Connector3 edge,
                      EdgeLayout edgeLayout,
                      GeneralPath path,
                      Rectangle2D canvas);
}
