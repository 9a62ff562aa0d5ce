package app.layout;

import app.geom.Rect;

/**
 * A place a label could take: its box and the model parameter that puts the label there.
 */
public class PlacementCandidate {
    private final Rect box;
    private final Object parameter;

    /**
     * Creates a candidate for the label; internal tells whether the box lies inside a node, which
     * the candidates of edge labels never do. Only the box and the parameter are kept.
     */
    public PlacementCandidate(Rect box, Object parameter, EdgeLabelLayout label, boolean internal) {
        this.box = box;
        this.parameter = parameter;
    }

    public Rect getBox() {
        return box;
    }

    public Object getParameter() {
        return parameter;
    }
}
