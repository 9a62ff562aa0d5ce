package app.table;

import app.geom.Rect;
import app.graph.GraphObject;
import app.layout.DefaultNodeLabelModel;
import app.layout.LabelModel;
import app.layout.NodeLabelLayout;

/**
 * A label of a node, placed on its node realizer by a {@link LabelModel}.
 */
public class HitElement extends Node3 implements NodeLabelLayout {

    Cell owner;
    private LabelModel model = new DefaultNodeLabelModel();

    HitElement(Cell owner) {
        this.owner = owner;
        setModelParameter(model.getDefaultParameter());
    }

    HitElement(HitElement other) {
        super(other);
        model = other.model;
    }

    /** Returns the node realizer the label belongs to. */
    public Cell getNodeRealizer() {
        return owner;
    }

    /** Returns the node the label belongs to, or null. */
    public GraphObject getNode() {
        return owner == null ? null : owner.getNode();
    }

    public LabelModel getModel() {
        return model;
    }

    /** Sets the model that places the label and the parameter it places it by. */
    public void setModel(LabelModel model, Object param) {
        this.model = model;
        setModelParameter(param);
    }

    public Rect getBounds() {
        return model.getPlacement(getSize(), owner, getModelParameter());
    }

    Graph2DImpl getGraph2D() {
        return owner == null ? null : owner.getGraph2D();
    }
}
