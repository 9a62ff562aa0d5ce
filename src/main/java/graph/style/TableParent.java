package graph.style;

import java.util.List;

/**
 * What holds columns: a table, or a column with nested columns.
 */
public interface TableParent {

    /** Returns the columns, from left to right. */
    List getColumns();

    /** Adds a column after the last one, sized by the table node's defaults, and returns it. */
    Column addColumn();
}
