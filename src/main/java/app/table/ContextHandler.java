package app.table;

/**
 * Queues the edges that no group holds: those whose ends lie in no common group.
 */
final class ContextHandler implements TraversalNode {

    private final SourceNodeContext context;

    ContextHandler(SourceNodeContext context) {
        this.context = context;
    }

    public boolean advance() {
        SourceNodeHandler.collectEdgesIn(context, SourceNodeContext.getSourceNode(context));
        return true;
    }
}
