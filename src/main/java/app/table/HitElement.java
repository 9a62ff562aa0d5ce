package app.table;

import java.util.Collections;
import java.util.HashMap;

import app.geom.Rect;
import app.graph.GraphObject;
import app.layout.DefaultNodeLabelModel;
import app.layout.LabelModel;
import app.layout.NodeLabelLayout;

/**
 * A label of a node, placed on its node realizer by a {@link LabelModel}.
 */
public class HitElement extends Node3 implements NodeLabelLayout {

    private static final ConfigurationRegistry REGISTRY = new ConfigurationRegistry(new HashMap());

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

    /** Returns the registry of the named configurations of node labels. */
    public static ConfigurationRegistry getConfigurationRegistry() {
        return REGISTRY;
    }

    /** Gives the label the configuration registered under the name; null gives it the default. */
    public void setConfiguration(String name) {
        REGISTRY.apply(this, name);
    }

    /** Returns the configuration made of the registry's defaults alone. */
    ComponentLookup getDefaultConfiguration() {
        return new ComponentLookup(Collections.EMPTY_MAP, REGISTRY.copyConfigurations(), null);
    }
}
