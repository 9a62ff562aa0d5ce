package app.graph;

/**
 * A cursor over nodes.
 */
public interface Selection extends ItemCursor {

    /** Returns the node the cursor stands on. */
    GraphObject current();

    /** Same as {@link #current()}. */
    default GraphObject node() {
        return current();
    }

    /** Same as {@link #current()}. */
    default GraphObject currentNode() {
        return current();
    }
}
