package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge along its path: the edge itself, and the overlay a renderer puts over all
 * elements. selected tells whether the edge is shown selected.
 */
public interface EdgePainterInterface {

    void paintEdge(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected);

    void paintOverlay(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected);
}
