package app.table;

import java.awt.Graphics2D;

/**
 * The detail pass of a {@link GraphRenderer}: its node order and its full painting of each
 * element.
 */
final class DefaultNodePainter implements NodePainter {

    private final GraphRenderer renderer;

    DefaultNodePainter(GraphRenderer renderer) {
        this.renderer = renderer;
    }

    public ElementIteratorFactory getFactory() {
        return renderer.getNodes();
    }

    public void paintEdge(Graphics2D graphics, Connector3 edge) {
        renderer.paintEdgeView(graphics, edge);
    }

    public void paintNode(Graphics2D graphics, Cell node) {
        renderer.paintNodeView(graphics, node);
    }
}
