package app.table;

import app.graph.ItemCursor;

/**
 * A cursor over bends.
 */
public interface Refreshable extends ItemCursor {

    /** Returns the bend the cursor stands on. */
    PathPoint current();
}
