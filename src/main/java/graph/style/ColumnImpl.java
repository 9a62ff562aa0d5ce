/*
 * Maps column widths onto the shared element size along x and builds nested columns through the
 * common child list.
 */
package graph.style;

import java.util.List;

/**
 * The columns of a {@link Table}.
 */
final class ColumnImpl extends TableElement implements Column {

    /**
     * True selects the node's column defaults; a non-null other is copied, nested columns
     * included.
     */
    ColumnImpl(Object parent, ColumnImpl other) {
        super(parent, true, other);
    }

    TableElement createChild(TableElement other) {
        return new ColumnImpl(this, (ColumnImpl) other);
    }

    public List getColumns() {
        return children;
    }

    public Column addColumn() {
        return (Column) addChild();
    }

    public double getWidth() {
        return getSize();
    }

    public void setWidth(double width) {
        setSize(width);
    }

    public double getMinimumWidth() {
        return getMinimumSize();
    }

    public void setMinimumWidth(double width) {
        setMinimumSize(width);
    }

    /**
     * Both kinds of holder, a table or a column, implement TableParent.
     */
    public TableParent getParent() {
        return (TableParent) parent;
    }
}
