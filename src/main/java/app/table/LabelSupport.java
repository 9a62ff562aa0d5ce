package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints the labels of an edge, given the edge realizer, its bends and its path.
 */
public interface LabelSupport {
    void paintLabel(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g);
}
