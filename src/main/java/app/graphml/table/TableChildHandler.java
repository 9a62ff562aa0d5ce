/*
 * Handles each child of a Table element by name. The default insets go into the caller's array,
 * and Insets replaces the table's own insets. Columns and Rows are read into the table itself.
 * Unknown children are skipped, and every child is handled.
 */
package app.graphml.table;

import app.geom.Margins;
import app.graphml.input.ReadContext;
import graph.style.TableNode;

import org.w3c.dom.Node;

/**
 * Reads the children of a Table element: the default insets into the given array (columns, then
 * rows), the table's insets, its columns and its rows.
 */
final class TableChildHandler implements StyleProvider {

    private final TableNodeSerializer serializer;
    /**
     * Shared with the caller: slot 0 receives DefaultColumnInsets and slot 1 receives
     * DefaultRowInsets. A slot whose element is absent keeps whatever the caller put there.
     */
    private final Margins[] defaultInsets;
    private final TableNode node;
    private final ReadContext context;

    TableChildHandler(TableNodeSerializer serializer, Margins[] defaultInsets, TableNode node,
            ReadContext context) {
        this.serializer = serializer;
        this.defaultInsets = defaultInsets;
        this.node = node;
        this.context = context;
    }

    public boolean handleChild(Node child) {
        String name = child.getLocalName();
        if ("DefaultColumnInsets".equals(name)) {
            defaultInsets[0] = TableNodeSerializer.readInsets(child);
        } else if ("DefaultRowInsets".equals(name)) {
            defaultInsets[1] = TableNodeSerializer.readInsets(child);
        } else if ("Insets".equals(name)) {
            node.getTable().setInsets(TableNodeSerializer.readInsets(child));
        } else if ("Columns".equals(name)) {
            TableNodeSerializer.readColumnsInto(serializer, node.getTable(), child, context);
        } else if ("Rows".equals(name)) {
            TableNodeSerializer.readRowsInto(serializer, node.getTable(), child, context);
        }
        return true;
    }
}
