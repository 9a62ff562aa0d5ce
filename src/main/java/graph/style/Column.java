package graph.style;

import app.geom.Margins;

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
}
