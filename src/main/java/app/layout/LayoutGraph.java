package app.layout;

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

    /** Returns where the edge leaves its source node, in graph coordinates. */
    default Point getSourcePointAbs(Branch edge) {
        return end(getNodeLayout(edge.getSource()), getEdgeLayout(edge).getSourcePoint());
    }

    /** Returns where the edge meets its target node, in graph coordinates. */
    default Point getTargetPointAbs(Branch edge) {
        return end(getNodeLayout(edge.getTarget()), getEdgeLayout(edge).getTargetPoint());
    }

    /** Returns the point at the given offset from the centre of the node. */
    static Point end(NodeLayout node, Point offset) {
        return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
    }
}
