package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints what decorates the ends of an edge, given the edge realizer, its bends and its path.
 */
public interface DecorPainter {
    void paintDecor(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g);
}
