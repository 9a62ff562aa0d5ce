/*
 * Maps row heights onto the shared element size along y and builds nested rows through the common
 * child list.
 */
package graph.style;

import java.util.List;

/**
 * The rows of a {@link Table}.
 */
final class RowImpl extends TableElement implements Row {

    /**
     * False selects the node's row defaults; a non-null other is copied with its nested rows.
     */
    RowImpl(Object parent, RowImpl other) {
        super(parent, false, other);
    }

    TableElement createChild(TableElement other) {
        return new RowImpl(this, (RowImpl) other);
    }

    public List getRows() {
        return children;
    }

    public Row addRow() {
        return (Row) addChild();
    }

    public double getHeight() {
        return getSize();
    }

    public void setHeight(double height) {
        setSize(height);
    }

    public double getMinimumHeight() {
        return getMinimumSize();
    }

    public void setMinimumHeight(double height) {
        setMinimumSize(height);
    }
}
