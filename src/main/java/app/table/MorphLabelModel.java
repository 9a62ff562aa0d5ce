package app.table;

import app.geom.Range;
import app.geom.Rect;
import app.layout.EdgeLabelPlacement;
import app.layout.EdgeLayout;
import app.layout.LabelModel;
import app.layout.NodeLayout;

/**
 * Places a node or edge label in the box its {@link MorphLabelParameter} holds, wherever its
 * node or edge is: the model of labels while an animation moves them.
 */
final class MorphLabelModel implements LabelModel, EdgeLabelPlacement {

    public Object getDefaultParameter() {
        Rect box = new Rect(0, 0, 0, 0);
        return new MorphLabelParameter(box, box);
    }

    public Rect getPlacement(Range size, NodeLayout node, Object param) {
        return ((MorphLabelParameter) param).getBox();
    }

    public Object createModelParameter(Rect box, NodeLayout node) {
        return new MorphLabelParameter(box, box);
    }

    public Object createDefaultState() {
        return getDefaultParameter();
    }

    public Rect computePosition(Range size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object param) {
        return ((MorphLabelParameter) param).getBox();
    }

    public Object createInitialValue(Rect box, EdgeLayout edge, NodeLayout source, NodeLayout target) {
        return new MorphLabelParameter(box, box);
    }
}
