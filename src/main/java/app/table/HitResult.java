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

    /** Creates a result without a hit; {@link #setGraphObject} or {@link #setHitBox} gives it one. */
    public HitResult() {
    }

    /**
     * Takes the first element at (x, y) that the iterator yields; it yields the elements from front
     * to back. Unless ignoreSelection is set, a selected element at the point wins over the
     * unselected ones before it.
     */
    public HitResult(Graph2DImpl graph, Iterator elements, double x, double y, boolean ignoreSelection) {
        while (elements.hasNext()) {
            Object element = elements.next();
            int k = kindAt(graph, element, x, y);
            if (k >= 0) {
                boolean selected = isSelected(graph, element);
                if (hit == null || selected) {
                    hit = element;
                    kind = k;
                }
                if (ignoreSelection || selected) {
                    break;
                }
            }
        }
    }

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

    /** Returns the kind of the element if it lies at (x, y), otherwise -1. */
    private static int kindAt(Graph2DImpl graph, Object element, double x, double y) {
        boolean at;
        int k;
        if (element instanceof GraphObject) {
            at = graph.getNodeRealizer((GraphObject) element).contains(x, y);
            k = NODE;
        } else if (element instanceof Branch) {
            at = graph.getEdgeRealizer((Branch) element).containsPoint(x, y);
            k = EDGE;
        } else if (element instanceof PathPoint) {
            at = ((PathPoint) element).intersects(x - BEND_SIZE / 2, y - BEND_SIZE / 2, BEND_SIZE, BEND_SIZE);
            k = BEND;
        } else if (element instanceof Port) {
            at = ((Port) element).contains(x, y);
            k = END;
        } else if (element instanceof ShapeHitBox) {
            at = ((ShapeHitBox) element).contains(x, y);
            k = NODE_PORT;
        } else if (element instanceof Node3) {
            at = ((Node3) element).contains(x, y);
            k = element instanceof HitElement ? NODE_LABEL : EDGE_LABEL;
        } else {
            return -1;
        }
        return at ? k : -1;
    }

    private static boolean isSelected(Graph2DImpl graph, Object element) {
        if (element instanceof GraphObject) {
            return graph.isNodeSelected((GraphObject) element);
        } else if (element instanceof Branch) {
            return graph.isEdgeSelected((Branch) element);
        } else if (element instanceof PathPoint) {
            return ((PathPoint) element).isSelected();
        } else if (element instanceof ShapeHitBox) {
            return ((ShapeHitBox) element).isSelectedShape();
        }
        return element instanceof Node3 && ((Node3) element).isSelected();
    }

    public void setGraphObject(GraphObject node) {
        hit = node;
        kind = NODE;
    }

    public void setHitBox(ShapeHitBox port) {
        hit = port;
        kind = NODE_PORT;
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

    /** Returns the edge end hit, or null when the result is not an edge end. */
    public Port getEndpoint() {
        return kind == END ? (Port) hit : null;
    }

    /** Returns the node port hit, or null when the result is not a node port. */
    public ShapeHitBox getHitBox() {
        return kind == NODE_PORT ? (ShapeHitBox) hit : null;
    }

    /** Returns the edge label hit, or null when the result is not an edge label. */
    public EdgeLabelView getEdgeLabelHit() {
        return kind == EDGE_LABEL ? (EdgeLabelView) hit : null;
    }

    /** Returns the node label hit, or null when the result is not a node label. */
    public HitElement getHitElement() {
        return kind == NODE_LABEL ? (HitElement) hit : null;
    }
}
