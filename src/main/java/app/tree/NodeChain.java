package app.tree;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.ItemCursor;
import app.graph.NodeList;

/**
 * Entry of the graph hierarchy that links a graph to the node it belongs to.
 */
class NodeChain {
    Graph graph;
    GraphObject node;
    private final Sequence layout;

    NodeChain(Sequence layout, Graph graph, GraphObject node) {
        this.layout = layout;
        this.graph = graph;
        this.node = node;
    }

    /**
     * Returns the graph that contains the node of this entry.
     */
    Graph getNodeGraph() {
        // An entry without a node has no enclosing graph and so no parent.
        return node != null ? node.getOwner() : null;
    }

    /**
     * Returns the entry of the graph that contains the node of this entry.
     */
    NodeChain getParent() {
        Graph owner = getNodeGraph();
        return owner != null ? Sequence.chainOf(layout, owner) : null;
    }

    /**
     * Returns the graph of this entry.
     */
    Graph getRootGraph() {
        return graph;
    }

    /**
     * Returns the node.
     */
    GraphObject getNode() {
        return node;
    }

    /**
     * Returns the given node followed by the nodes of its enclosing graphs up to the graph of
     * this entry, or null if the hierarchy ends before.
     */
    NodeList computePath(GraphObject node) {
        int flags = Sequence.flags;
        NodeList pathList = null;
        // Trace the path up the graph hierarchy
        if (node.getOwner() != graph) {
            Graph current = node.getOwner();
            NodeList path = new NodeList();
            path.add(node);
            while (current != graph) {
                // Hitting the root graph ends the hierarchy before this entry's graph, so the
                // result is null.
                if (current == layout.rootGraph()) {
                    current = null;
                    break;
                }
                path.add(layout.ownerNode(current));
                current = layout.getParentGraph(current);
                if (flags != 0) {
                    break;
                }
            }
            if (current != null) {
                pathList = path;
            }
        } else {
            pathList = new NodeList();
            pathList.add(node);
        }
        return pathList;
    }

    /**
     * Removes the edges at the enclosing nodes of the hierarchy that stand for edges of the given node.
     */
    void removeIncidentEdges(GraphObject node) {
        int flags = Sequence.flags;
        // The inner graph is cleared and detached first; the recursive call then skips this branch
        // and does the edge removal. It relies on removeInnerGraph making hasInnerGraph false, or
        // it would recurse without end.
        if (layout.isFolderNode(node)) {
            layout.innerGraph(node).clear();
            layout.removeInnerGraph(node);
            removeIncidentEdges(node);
            if (flags == 0) {
                return;
            }
        }

        // The walk starts at this entry's node, not the given one, and at each level removes the
        // edges whose edge layout has the given node as source or target.
        GraphObject child = getNode();
        NodeChain parent = getParent();

        // Walk up the hierarchy and remove the matching edges at each enclosing node
        while (parent != null) {
            Graph owner = child.getOwner();
            ItemCursor edges = child.edges();
            while (edges.hasCurrent()) {
                Branch branch = (Branch) edges.current();
                EdgeLayout edgeLayout = Sequence.edgeLayoutOf(layout, branch);
                if (flags != 0) {
                    break;
                }
                if (edgeLayout != null && (edgeLayout.getTarget() == node || edgeLayout.getSource() == node)) {
                    owner.removeEdge(branch);
                }
                edges.next();
                if (flags != 0) {
                    break;
                }
            }

            child = parent.getNode();
            parent = parent.getParent();
            if (flags != 0) {
                return;
            }
        }
    }
}
