package app.graphml.table;

import app.graphml.input.ReadContext;
import graph.style.RowContainer;

import org.w3c.dom.Node;

/**
 * Reads each Row element of a Rows element into a new row of the container.
 */
final class RowContainerChildHandler implements StyleProvider {

    private final TableNodeSerializer serializer;
    private final RowContainer rows;
    private final ReadContext context;

    RowContainerChildHandler(TableNodeSerializer serializer, RowContainer rows, ReadContext context) {
        this.serializer = serializer;
        this.rows = rows;
        this.context = context;
    }

    public boolean handleChild(Node child) {
        if ("Row".equals(child.getLocalName())) {
            serializer.readRow(rows.addRow(), child, context);
        }
        return true;
    }
}
