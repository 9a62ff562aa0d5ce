package app.table;

import app.geom.Rect;
import app.graph.Branch;
import app.layout.DefaultEdgeLabelModel;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLabelPlacement;
import app.layout.PreferredPlacement;

/**
 * A label of an edge, placed along its edge realizer's path by an {@link EdgeLabelPlacement}.
 */
public class EdgeLabelView extends Node3 implements EdgeLabelLayout {

    Connector3 owner;
    private EdgeLabelPlacement model = new DefaultEdgeLabelModel();

    EdgeLabelView(Connector3 owner) {
        this.owner = owner;
        setModelParameter(model.createDefaultState());
    }

    EdgeLabelView(EdgeLabelView other) {
        super(other);
        model = other.model;
    }

    /** Returns the edge realizer the label belongs to. */
    public Connector3 getEdgeRealizer() {
        return owner;
    }

    /** Returns the edge the label belongs to, or null. */
    public Branch getEdge() {
        return owner == null ? null : owner.getEdge();
    }

    public EdgeLabelPlacement getLabelModel() {
        return model;
    }

    /** Sets the model that places the label and the parameter it places it by. */
    public void setModel(EdgeLabelPlacement model, Object param) {
        this.model = model;
        setModelParameter(param);
    }

    /** Takes where a labeling layout should prefer to put the label; the models place it by its parameter alone. */
    public void setPreferredPlacement(PreferredPlacement placement) {
    }

    public Rect getBounds() {
        return model.computePosition(getSize(), owner, owner.getSourceCell(), owner.getTargetCell(), getModelParameter());
    }

    /** Returns the parameter that places the label closest to the given box on the current path. */
    public Object getBestModelParameter(Rect box) {
        return model.createInitialValue(box, owner, owner.getSourceCell(), owner.getTargetCell());
    }

    Graph2DImpl getGraph2D() {
        return owner == null ? null : owner.getGraph2D();
    }
}
