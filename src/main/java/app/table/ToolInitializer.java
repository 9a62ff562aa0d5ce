package app.table;

/**
 * Adds the default handlers to the parent context.
 */
final class ToolInitializer implements TraversalNode {
    private final SourceNodeContext this$0;

    /**
     * Creates a new <code>ToolInitializer</code> for the given parent context.
     */
    private ToolInitializer(final SourceNodeContext theOuterClass) {
        this.this$0 = theOuterClass;
    }

    public boolean advance() {
        // The source node handler is added before the context handler, and that order stays in the
        // list. advance always reports success.
        this$0.stack.add(new SourceNodeHandler(this$0, SourceNodeContext.getSourceNode(this$0)));
        this$0.stack.add(new ContextHandler(this$0));
        return true;
    }

    /*synthetic*/ ToolInitializer(final SourceNodeContext theOuterClass, final Sentinel theToken) {
        // The token is never read; it only keeps this constructor apart from the private one.
        this(theOuterClass);
    }
}
