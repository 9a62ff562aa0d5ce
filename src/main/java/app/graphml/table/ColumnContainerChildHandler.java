/*
 * Turns each Column child of a Columns element into a new column of the given parent and hands it
 * to the serializer's readColumn. Other children are ignored.
 */
package app.graphml.table;

import app.graphml.input.ReadContext;
import graph.style.TableParent;

import org.w3c.dom.Node;

/**
 * Reads each Column element of a Columns element into a new column of the container.
 */
final class ColumnContainerChildHandler implements StyleProvider {

    private final TableNodeSerializer serializer;
    private final TableParent columns;
    private final ReadContext context;

    ColumnContainerChildHandler(TableNodeSerializer serializer, TableParent columns, ReadContext context) {
        this.serializer = serializer;
        this.columns = columns;
        this.context = context;
    }

    public boolean handleChild(Node child) {
        if ("Column".equals(child.getLocalName())) {
            // The column is added before it is read, so columns keep document order.
            serializer.readColumn(columns.addColumn(), child, context);
        }
        // Always true, so every child is visited.
        return true;
    }
}
