package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.geom.Point;
import app.graph.Branch;

/**
 * The preview of an edge split ({@link EdgeRouter}): shows the edge that a node dropped at the
 * last point would split, or nothing when no edge is there.
 */
class EdgeSplitHandler implements Node2 {

    private final EdgeRouter router;
    private Connector3 realizer;
    private Point location;

    EdgeSplitHandler(EdgeRouter router, Connector3 realizer) {
        this.router = router;
        this.realizer = realizer;
    }

    /** Shows the given edge of the graph, or nothing for a null edge, for a drop at location. */
    void routeAt(Graph2DImpl graph, Branch edge, Point location) {
        this.realizer = edge == null ? null : graph.getEdgeRealizer(edge);
        this.location = location;
    }

    public void paint(Graphics2D g) {
        if (realizer != null) {
            router.paintEdge(g, realizer, location);
        }
    }

    public Rectangle getBounds() {
        return realizer == null ? new Rectangle() : router.computeBounds(realizer, location);
    }
}
