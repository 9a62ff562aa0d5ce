package app.table;

import java.util.Iterator;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.tree.Sequence;

/**
 * Queues a node, then the edges whose ends both lie in it, then pushes the same step for each of
 * its children in the graph, so that the first child comes next. The owner of the whole graph
 * (null for the root graph) queues nothing itself.
 */
final class SourceNodeHandler implements TraversalNode {

    private final TraversalIterator context;
    private final GraphObject node;

    SourceNodeHandler(TraversalIterator context, GraphObject node) {
        this.context = context;
        this.node = node;
    }

    public boolean advance() {
        if (node != null) {
            context.collectNode(node);
            collectEdgesIn(context, node);
        }
        for (Iterator it = context.sequence.childrenReversed(node); it.hasNext(); ) {
            GraphObject child = (GraphObject) it.next();
            if (child.getGraph() == context.tree) {
                context.stack.add(new SourceNodeHandler(context, child));
            }
        }
        return true;
    }

    /** Queues the edges whose innermost group holding both ends is the given one (null: none). */
    static void collectEdgesIn(TraversalIterator context, GraphObject group) {
        for (EdgeCursor edges = context.tree.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            if (innermostGroup(context.sequence, edge.getSource(), edge.getTarget()) == group) {
                context.collectItem(edge);
            }
        }
    }

    /**
     * Queues the nodes inside the given group, each group before its content; the content of a
     * folder, which lies in another graph, is left out.
     */
    static void collectNodesIn(TraversalIterator context, GraphObject group) {
        for (Iterator it = context.sequence.children(group); it.hasNext(); ) {
            GraphObject child = (GraphObject) it.next();
            if (child.getGraph() == context.tree) {
                context.collectNode(child);
                collectNodesIn(context, child);
            }
        }
    }

    /** Returns the innermost node that is, or holds, both given nodes; null when there is none. */
    private static GraphObject innermostGroup(Sequence sequence, GraphObject a, GraphObject b) {
        for (GraphObject group = a; group != null; group = sequence.getParent(group)) {
            if (group == b || sequence.connects(group, b)) {
                return group;
            }
        }
        return null;
    }
}
