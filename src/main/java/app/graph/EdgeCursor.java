package app.graph;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends ItemCursor {

    /** Returns the edge the cursor stands on. */
    Branch current();

    /** Same as {@link #current()}. */
    default Branch edge() {
        return current();
    }

    /** Same as {@link #current()}. */
    default Branch currentEdge() {
        return current();
    }
}
