package app.table;

import java.awt.Graphics2D;

/**
 * One pass of a {@link GraphRenderer}: the order it goes through the elements in and how it
 * paints each.
 */
interface NodePainter {

    ElementIteratorFactory getFactory();

    void paintEdge(Graphics2D graphics, Connector3 edge);

    void paintNode(Graphics2D graphics, Cell node);
}
