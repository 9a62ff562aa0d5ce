package app.tree;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * Cursor over the incoming edges at a node of the hierarchy's tree that yields the nodes mapped
 * to their sources: the children of that node.
 */
final class NodeCursor implements Selection {
    GraphObject node;
    Branch currentEdge;
    private final Sequence layout;

    NodeCursor(Sequence layout, GraphObject node) {
        this.layout = layout;
        this.node = node;
        // A node without edges leaves currentEdge null, so hasNext() is false from the start.
        currentEdge = node.firstInEdge();
    }

    /**
     * {@inheritDoc}
     */
    public GraphObject current() {
        // Throws NullPointerException once the cursor has run past the end.
        return (GraphObject) Sequence.nodeMap(layout).get(currentEdge.getSource());
    }

    /**
     * {@inheritDoc}
     */
    public void nextEdgeWrapping() {
        // The wrapping moves restart at the other end instead of going null; on a null current
        // edge they throw NullPointerException.
        currentEdge = currentEdge.nextInEdge();
        if (currentEdge == null) {
            currentEdge = node.firstInEdge();
        }
    }

    /**
     * {@inheritDoc}
     */
    public GraphObject currentNode() {
        return (GraphObject) Sequence.nodeMap(layout).get(currentEdge.getSource());
    }

    /**
     * {@inheritDoc}
     */
    public void previousEdgeWrapping() {
        currentEdge = currentEdge.previousInEdge();
        if (currentEdge == null) {
            currentEdge = node.lastInEdge();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void resetToEnd() {
        currentEdge = node.lastInEdge();
    }

    /**
     * Resets the cursor to its first element.
     */
    public void reset() {
        currentEdge = node.firstInEdge();
    }

    /**
     * {@inheritDoc}
     */
    public void moveBack() {
        // The plain moves leave null past the end, which ends loops guarded by hasNext().
        currentEdge = currentEdge.previousInEdge();
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        return node.inDegree();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasNext() {
        return currentEdge != null;
    }

    /**
     * {@inheritDoc}
     */
    public void advance() {
        currentEdge = currentEdge.nextInEdge();
    }
}
