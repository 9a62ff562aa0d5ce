package app.layout;

import app.geom.Range;
import app.geom.Rect;

/**
 * Places the labels of a node. A label keeps a model parameter that tells the model where the
 * label goes on its node.
 */
public interface LabelModel {

    /** Returns the parameter of a label that has not been placed yet. */
    Object getDefaultParameter();

    /** Returns the box of a label of the given size placed on the node by the parameter. */
    Rect getPlacement(Range size, NodeLayout node, Object param);

    /** Returns the parameter that places a label on the node closest to the given box. */
    Object createModelParameter(Rect box, NodeLayout node);
}
