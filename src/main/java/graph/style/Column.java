package graph.style;

import app.geom.Margins;

import java.util.Collection;

/**
 * A column of a table: its width, its minimum width, its insets (the space around its nested
 * columns) and its nested columns. Its label is a node label placed by a
 * {@link VerticalLabelModel}.
 */
public interface Column extends TableParent {

    double getWidth();

    /** Sets the width, at least the minimum width. */
    void setWidth(double width);

    double getMinimumWidth();

    void setMinimumWidth(double width);

    Margins getInsets();

    void setInsets(Margins insets);

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Removes this column from what holds it; the only column of a table stays, and loses its
     * nested columns instead.
     */
    void reset();

    /** Returns the table or the column that holds this column. */
    TableParent getParent();

    /** Returns the width, as a layout along x measures the column. */
    default double getValue() {
        return getWidth();
    }

    default void setValue(double value) {
        setWidth(value);
    }

    /** Returns the minimum width, the weight a layout along x gives the column. */
    default double getWeight() {
        return getMinimumWidth();
    }

    /** Returns the insets, the rect a layout along x keeps round the nested columns. */
    default Margins getRect() {
        return getInsets();
    }

    /** Returns the depth: 0 for a column of the table, one more for each column it lies in. */
    default int getRank() {
        return getParent() instanceof Column ? ((Column) getParent()).getRank() + 1 : 0;
    }

    /** Returns the nested columns. */
    default Collection getChildren() {
        return getColumns();
    }
}
