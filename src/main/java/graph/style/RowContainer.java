package graph.style;

import java.util.List;

/**
 * What holds rows: a table, or a row with nested rows.
 */
public interface RowContainer {

    /** Returns the rows, from top to bottom. */
    List getRows();

    /** Adds a row after the last one, sized by the table node's defaults, and returns it. */
    Row addRow();
}
