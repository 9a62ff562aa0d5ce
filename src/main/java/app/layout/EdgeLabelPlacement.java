package app.layout;

import app.geom.Range;
import app.geom.Rect;

/**
 * Places the labels of an edge. A label keeps a model parameter that tells the model where the
 * label goes along its edge.
 */
public interface EdgeLabelPlacement {

    /** Returns the parameter of a label that has not been placed yet. */
    Object createDefaultState();

    /** Returns the box of a label of the given size placed on the edge by the parameter. */
    Rect computePosition(Range size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object param);

    /** Returns the parameter that places a label on the edge closest to the given box. */
    Object createInitialValue(Rect box, EdgeLayout edge, NodeLayout source, NodeLayout target);
}
