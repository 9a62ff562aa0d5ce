package app.layout;

import app.geom.Rect;

/**
 * A place a label could take: its box and the model parameter that puts the label there.
 */
public class PlacementCandidate {
    private final Rect box;
    private final Object parameter;
    private final EdgeLabelLayout label;
    private final boolean internal;

    /**
     * Creates a candidate for the label; internal tells whether the box lies inside a node, which
     * the candidates of edge labels never do.
     */
    public PlacementCandidate(Rect box, Object parameter, EdgeLabelLayout label, boolean internal) {
        this.box = box;
        this.parameter = parameter;
        this.label = label;
        this.internal = internal;
    }

    public Rect getBox() {
        return box;
    }

    public Object getParameter() {
        return parameter;
    }

    public EdgeLabelLayout getLabel() {
        return label;
    }

    public boolean isInternal() {
        return internal;
    }
}
