/*
 * Handles each child of a Column element. An Insets child replaces the column's insets. A Columns
 * child is read with this column as its parent through readColumnsInto, so columns nest to any
 * depth. Other children are skipped.
 */
package app.graphml.table;

import app.graphml.input.ReadContext;
import graph.style.Column;

import org.w3c.dom.Node;

/**
 * Reads the children of a Column element: its insets and its nested columns.
 */
final class ColumnChildHandler implements StyleProvider {

    private final TableNodeSerializer serializer;
    private final Column column;
    private final ReadContext context;

    ColumnChildHandler(TableNodeSerializer serializer, Column column, ReadContext context) {
        this.serializer = serializer;
        this.column = column;
        this.context = context;
    }

    public boolean handleChild(Node child) {
        if ("Insets".equals(child.getLocalName())) {
            column.setInsets(TableNodeSerializer.readInsets(child));
        } else if ("Columns".equals(child.getLocalName())) {
            TableNodeSerializer.readColumnsInto(serializer, column, child, context);
        }
        // Always true, so reading never stops at a child.
        return true;
    }
}
