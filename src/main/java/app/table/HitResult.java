package app.table;

import java.util.Iterator;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * What lies at a point of a graph. Seven kinds of elements are tried: bends, edge ends, node
 * ports, node labels, edge labels, edges and nodes. Each kind has a priority, and the result is
 * the element of the kind with the lowest priority value that has one at the point. Within a
 * kind, the element that comes last in the graph, and so is drawn on top, wins.
 */
public class HitResult {

    private static final int BEND = 0;
    private static final int END = 1;
    private static final int NODE_PORT = 2;
    private static final int NODE_LABEL = 3;
    private static final int EDGE_LABEL = 4;
    private static final int EDGE = 5;
    private static final int NODE = 6;
    /** Width and height of the square around a bend that counts as the bend. */
    private static final double BEND_SIZE = 6;

    private Object hit;
    private int kind = -1;

    /**
     * Tests the elements of the graph at (x, y). The priorities are given for bends, edge ends,
     * node ports, node labels, edge labels, edges and nodes, in that order; labels are tested
     * only when withLabels is true.
     */
    public HitResult(Graph2DImpl graph, double x, double y, boolean withLabels, int bend, int end,
            int nodePort, int nodeLabel, int edgeLabel, int edge, int node) {
        Object[] hits = new Object[7];
        for (Selection nodes = graph.nodes(); nodes.hasNext(); nodes.advance()) {
            Cell cell = graph.getNodeRealizer(nodes.current());
            if (cell.contains(x, y)) {
                hits[NODE] = nodes.current();
            }
            for (Iterator it = cell.ports(); it.hasNext(); ) {
                ShapeHitBox port = (ShapeHitBox) it.next();
                if (port.contains(x, y)) {
                    hits[NODE_PORT] = port;
                }
            }
            for (int i = 0; withLabels && i < cell.labelCount(); i++) {
                if (cell.getLabel(i).contains(x, y)) {
                    hits[NODE_LABEL] = cell.getLabel(i);
                }
            }
        }
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            Connector3 connector = graph.getEdgeRealizer(edges.current());
            if (connector.containsPoint(x, y)) {
                hits[EDGE] = edges.current();
            }
            for (Refreshable bends = connector.bends(); bends.hasNext(); bends.advance()) {
                if (bends.current().intersects(x - BEND_SIZE / 2, y - BEND_SIZE / 2, BEND_SIZE, BEND_SIZE)) {
                    hits[BEND] = bends.current();
                }
            }
            if (connector.getSourcePort().contains(x, y)) {
                hits[END] = connector.getSourcePort();
            }
            if (connector.getTargetPort().contains(x, y)) {
                hits[END] = connector.getTargetPort();
            }
            for (int i = 0; withLabels && i < connector.labelCount(); i++) {
                if (connector.getLabel(i).contains(x, y)) {
                    hits[EDGE_LABEL] = connector.getLabel(i);
                }
            }
        }
        int[] priorities = {bend, end, nodePort, nodeLabel, edgeLabel, edge, node};
        for (int k = 0; k < hits.length; k++) {
            if (hits[k] != null && (hit == null || priorities[k] < priorities[kind])) {
                hit = hits[k];
                kind = k;
            }
        }
    }

    /** Returns whether any element lies at the point. */
    public boolean hasHit() {
        return hit != null;
    }

    /** Returns the node hit, or null when the result is not a node. */
    public GraphObject getHitNode() {
        return kind == NODE ? (GraphObject) hit : null;
    }

    /** Returns the edge hit, or null when the result is not an edge. */
    public Branch getEdge() {
        return kind == EDGE ? (Branch) hit : null;
    }

    /** Returns the bend hit, or null when the result is not a bend. */
    public PathPoint getBendHit() {
        return kind == BEND ? (PathPoint) hit : null;
    }

    /** Returns the node label hit, or null when the result is not a node label. */
    public HitElement getHitElement() {
        return kind == NODE_LABEL ? (HitElement) hit : null;
    }
}
