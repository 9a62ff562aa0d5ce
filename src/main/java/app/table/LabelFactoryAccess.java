package app.table;

/**
 * Marks the constructor of {@link LabelFactoryAdapter} that the graph calls from outside the
 * class; it carries nothing.
 */
final class LabelFactoryAccess {
    private LabelFactoryAccess() {
    }
}
