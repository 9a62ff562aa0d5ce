package app.table;

import app.graph.EdgeCursor;

/**
 * Queues the nodes with each group before its content, then all edges.
 */
final class TargetNodeStep implements TraversalNode {

    private final TargetNodeContext context;

    TargetNodeStep(TargetNodeContext context) {
        this.context = context;
    }

    public boolean advance() {
        SourceNodeHandler.collectNodesIn(context, TargetNodeContext.getTargetNode(context));
        for (EdgeCursor edges = context.tree.edges(); edges.hasNext(); edges.advance()) {
            context.collectItem(edges.current());
        }
        return true;
    }
}
