package app.layout;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.geom.Point;
import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * A graph as a layouter sees it: its nodes and edges, the data registered under keys, and the
 * geometry of each node, edge and label, which a layouter reads and changes.
 */
public interface LayoutGraph {

    Selection nodes();

    EdgeCursor edges();

    int edgeCount();

    /** Returns the data provider registered under the key, or null. */
    DataProvider getDataProvider(Object key);

    /** Returns the layout of the node, or null when there is none. */
    NodeLayout getNodeLayout(GraphObject node);

    /** Returns the layout of the edge, or null when there is none. */
    EdgeLayout getEdgeLayout(Branch edge);

    NodeLabelLayout[] getNodeLabelLayouts(GraphObject node);

    EdgeLabelLayout[] getEdgeLabelLayouts(Branch edge);

    /** Returns the factory that creates, adds and removes the labels of the graph. */
    EditFactory getLabelFactory();

    /** Returns where the edge leaves its source node, in graph coordinates. */
    default Point getSourcePointAbs(Branch edge) {
        NodeLayout node = getNodeLayout(edge.getSource());
        Point offset = getEdgeLayout(edge).getSourcePoint();
        return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
    }

    /** Returns where the edge meets its target node, in graph coordinates. */
    default Point getTargetPointAbs(Branch edge) {
        NodeLayout node = getNodeLayout(edge.getTarget());
        Point offset = getEdgeLayout(edge).getTargetPoint();
        return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
    }

    /**
     * Returns the smallest rectangle that holds the boxes of the nodes and the bends of the
     * edges that have a layout; null when there are none.
     */
    default Rectangle getBoundingBox() {
        Rectangle2D box = null;
        for (Selection nodes = nodes(); nodes.ok(); nodes.next()) {
            NodeLayout n = getNodeLayout(nodes.node());
            if (n != null) {
                Rectangle2D r = new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
                box = box == null ? r : box.createUnion(r);
            }
        }
        for (EdgeCursor edges = edges(); edges.ok(); edges.next()) {
            EdgeLayout e = getEdgeLayout(edges.edge());
            for (int i = 0; e != null && i < e.pointCount(); i++) {
                Rectangle2D r = new Rectangle2D.Double(e.getPoint(i).x, e.getPoint(i).y, 0, 0);
                box = box == null ? r : box.createUnion(r);
            }
        }
        return box == null ? null : box.getBounds();
    }
}
