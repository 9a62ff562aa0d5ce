package app.table;

import app.graph.EdgeCursor;

/**
 * Queues all edges, then the nodes with each group before its content.
 */
final class ShapeStep implements TraversalNode {

    private final ShapeContext context;

    ShapeStep(ShapeContext context) {
        this.context = context;
    }

    public boolean advance() {
        for (EdgeCursor edges = context.tree.edges(); edges.hasNext(); edges.advance()) {
            context.collectItem(edges.current());
        }
        SourceNodeHandler.collectNodesIn(context, context.sequence.ownerNode(context.tree));
        return true;
    }
}
