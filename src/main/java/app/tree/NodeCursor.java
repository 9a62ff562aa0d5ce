package app.tree;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * Cursor over the edges at a node that yields the nodes mapped to their sources.
 */
final class NodeCursor implements Selection {
    GraphObject node;
    Branch currentEdge;
    private final GraphLayout layout;

    NodeCursor(GraphLayout layout, GraphObject node) {
        this.layout = layout;
        this.node = node;
        // A node without edges leaves currentEdge null, so hasCurrent() is false from the start.
        currentEdge = node.firstEdge();
    }

    /**
     * {@inheritDoc}
     */
    public Object current() {
        // Throws NullPointerException once the cursor has run past the end.
        return GraphLayout.nodeMap(layout).get(currentEdge.getSource());
    }

    /**
     * {@inheritDoc}
     */
    public void nextEdgeWrapping() {
        // The wrapping moves restart at the other end instead of going null; on a null current
        // edge they throw NullPointerException.
        currentEdge = currentEdge.nextEdgeAt();
        if (currentEdge == null) {
            currentEdge = node.firstEdge();
        }
    }

    /**
     * {@inheritDoc}
     */
    public GraphObject currentNode() {
        return (GraphObject) GraphLayout.nodeMap(layout).get(currentEdge.getSource());
    }

    /**
     * {@inheritDoc}
     */
    public void previousEdgeWrapping() {
        currentEdge = currentEdge.previousEdgeAt();
        if (currentEdge == null) {
            currentEdge = node.lastEdge();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void resetToLast() {
        currentEdge = node.lastEdge();
    }

    /**
     * Resets the cursor to its first element.
     */
    public void resetToFirst() {
        currentEdge = node.firstEdge();
    }

    /**
     * {@inheritDoc}
     */
    public void previousEdge() {
        // The plain moves leave null past the end, which ends loops guarded by hasCurrent().
        currentEdge = currentEdge.previousEdgeAt();
    }

    /**
     * {@inheritDoc}
     */
    public int getIndex() {
        // Reports the node's degree, not the cursor's position.
        return node.getDegree();
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasCurrent() {
        return currentEdge != null;
    }

    /**
     * {@inheritDoc}
     */
    public void nextEdge() {
        currentEdge = currentEdge.nextEdgeAt();
    }
}
