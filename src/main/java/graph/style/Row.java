package graph.style;

import app.geom.Margins;

/**
 * A row of a table: its height, its minimum height, its insets (the space around its nested
 * rows) and its nested rows. Its label is a node label placed by a {@link HorizontalLabelModel}.
 */
public interface Row extends RowContainer {

    double getHeight();

    /** Sets the height, at least the minimum height. */
    void setHeight(double height);

    double getMinimumHeight();

    void setMinimumHeight(double height);

    Margins getInsets();

    void setInsets(Margins insets);

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Removes this row from what holds it; the only row of a table stays, and loses its nested
     * rows instead.
     */
    void reset();
}
