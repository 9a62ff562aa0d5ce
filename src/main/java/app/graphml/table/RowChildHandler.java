/*
 * Handles each child of a Row element. An Insets child replaces the row's insets. A Rows child is
 * read with this row as its parent through readRowsInto, so rows nest to any depth. Other children
 * are skipped.
 */
package app.graphml.table;

import app.graphml.input.ReadContext;
import graph.style.Row;

import org.w3c.dom.Node;

/**
 * Reads the children of a Row element: its insets and its nested rows.
 */
final class RowChildHandler implements StyleProvider {

    private final TableNodeSerializer serializer;
    private final Row row;
    private final ReadContext context;

    RowChildHandler(TableNodeSerializer serializer, Row row, ReadContext context) {
        this.serializer = serializer;
        this.row = row;
        this.context = context;
    }

    public boolean handleChild(Node child) {
        if ("Insets".equals(child.getLocalName())) {
            row.setInsets(TableNodeSerializer.readInsets(child));
        } else if ("Rows".equals(child.getLocalName())) {
            TableNodeSerializer.readRowsInto(serializer, row, child, context);
        }
        // Always true, so reading never stops at a child.
        return true;
    }
}
