package app.layout;

import java.awt.geom.Rectangle2D;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;
import app.table.Graph2DImpl;

/**
 * Measures and moves parts of a graph.
 */
public final class GraphBounds {

    private GraphBounds() {
    }

    /** Returns the union of the boxes of the nodes, or an empty box at (0, 0) for no nodes. */
    public static Rectangle2D getBounds(Graph2DImpl graph, Selection nodes) {
        Rectangle2D bounds = null;
        for (; nodes.hasNext(); nodes.advance()) {
            Rectangle2D box = graph.getNodeRealizer(nodes.current()).getBounds();
            bounds = bounds == null ? box : bounds.createUnion(box);
        }
        return bounds == null ? new Rectangle2D.Double() : bounds;
    }

    /** Moves the nodes, and the bends of the edges between two of them, by (dx, dy). */
    public static void moveSelection(Graph2DImpl graph, Selection nodes, double dx, double dy) {
        NodeList moved = new NodeList(nodes);
        graph.translateNodes(moved.nodes(), dx, dy);
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            if (moved.contains(edge.getSource()) && moved.contains(edge.getTarget())) {
                graph.translateBends(graph.getEdgeRealizer(edge).bends(), dx, dy);
            }
        }
    }

    /** Moves the node, and the bends of its self-loops, by (dx, dy). */
    public static void moveNode(Graph2DImpl graph, GraphObject node, double dx, double dy) {
        moveSelection(graph, new NodeList(node).nodes(), dx, dy);
    }
}
