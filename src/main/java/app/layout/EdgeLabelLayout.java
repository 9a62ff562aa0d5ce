package app.layout;

import app.geom.Rect;

/**
 * An edge label as a layout sees it.
 */
public interface EdgeLabelLayout {

    /** Returns the box the label takes up now. */
    Rect getBounds();

    /** Returns the model that places the label on its edge. */
    EdgeLabelPlacement getLabelModel();

    /** Returns the parameter by which the model places the label. */
    Object getModelParameter();
}
