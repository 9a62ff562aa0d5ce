package graph.style;

import app.geom.Margins;
import app.graph.GraphObject;
import app.graph.Selection;
import app.tree.Sequence;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table of a {@link TableNode}: its columns side by side and its rows one below the other,
 * inside the table's insets. While the node resizes with its table, it is kept as large as the
 * columns and rows plus the insets.
 */
public class Table implements TableParent, RowContainer {

    static final Margins NO_INSETS = new Margins(0, 0, 0, 0);

    private final TableNode node;
    private final List columns = new ArrayList();
    private final List rows = new ArrayList();
    private Margins insets = NO_INSETS;

    Table(TableNode node) {
        this.node = node;
    }

    /** Makes this table a copy of the given one. */
    void copy(Table other) {
        insets = other.insets;
        for (int i = 0; i < other.columns.size(); i++) {
            columns.add(new ColumnImpl(this, (ColumnImpl) other.columns.get(i)));
        }
        for (int i = 0; i < other.rows.size(); i++) {
            rows.add(new RowImpl(this, (RowImpl) other.rows.get(i)));
        }
    }

    public TableNode getNode() {
        return node;
    }

    public Margins getInsets() {
        return insets;
    }

    public void setInsets(Margins insets) {
        this.insets = insets;
        fit();
    }

    public List getColumns() {
        return columns;
    }

    public List getRows() {
        return rows;
    }

    public Column addColumn() {
        ColumnImpl column = new ColumnImpl(this, null);
        columns.add(column);
        fit();
        return column;
    }

    public Row addRow() {
        RowImpl row = new RowImpl(this, null);
        rows.add(row);
        fit();
        return row;
    }

    /** Returns the nodes that lie in the table node in its graph's hierarchy. */
    public Collection getContents() {
        List contents = new ArrayList();
        GraphObject owner = node.getNode();
        Sequence hierarchy = owner == null ? null : Sequence.forGraph(owner.getGraph());
        if (hierarchy != null) {
            for (Selection s = hierarchy.getChildren(owner); s.hasNext(); s.advance()) {
                contents.add(s.current());
            }
        }
        return contents;
    }

    /** Returns the box of the node inside the table's insets. */
    Rectangle2D getContentBox() {
        return TableElement.inset(new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(),
                node.getHeight()), insets);
    }

    /** Resizes the node to the columns, rows and insets while it resizes with its table. */
    void fit() {
        if (node.isAutoResizeTable()) {
            node.setSize(insets.left + insets.right + sum(columns), insets.top + insets.bottom + sum(rows));
        }
    }

    private static double sum(List elements) {
        double sum = 0;
        for (int i = 0; i < elements.size(); i++) {
            sum += ((TableElement) elements.get(i)).getSize();
        }
        return sum;
    }
}
