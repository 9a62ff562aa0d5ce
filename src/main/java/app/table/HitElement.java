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
    private byte type;
    private boolean rotated;
    private boolean mirrored;

    HitElement(Cell owner) {
        this.owner = owner;
        setModelParameter(model.getDefaultParameter());
    }

    HitElement(HitElement other) {
        super(other);
        model = other.model;
        type = other.type;
        rotated = other.rotated;
        mirrored = other.mirrored;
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

    public LabelModel getLabelModel() {
        return model;
    }

    /** Sets the model that places the label and the parameter it places it by. */
    public void setModel(LabelModel model, Object param) {
        this.model = model;
        setModelParameter(param);
    }

    public double getWidth() {
        return getSize().width;
    }

    public double getHeight() {
        return getSize().height;
    }

    /**
     * Returns how the label is sized: 0 by its text; the other values are kept for the label's
     * layout, 4 standing for a size set with {@link #setContentSize}.
     */
    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /** Sizes a label of type 0 by its text again, dropping a content size set before. */
    public void reset() {
        if (type == 0) {
            setContentSize(-1, 0);
        }
    }

    /** Returns whether the label is drawn turned by a quarter turn. */
    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    /** Returns whether the label is drawn mirrored. */
    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** Returns whether the label takes up room: it has a width and a height. */
    public boolean isActive() {
        return getWidth() > 0 && getHeight() > 0;
    }

    /**
     * The kinds that group sizing reads for the nine positions of the default label models: 117,
     * 102 and 118 along the top, 115, 100 and 116 across the middle, 119, 101 and 120 along the
     * bottom.
     */
    private static final int[] KINDS = {117, 102, 118, 115, 100, 116, 119, 101, 120};

    /** Returns the kind of the position the label's model places it at, or -1 for another kind of parameter. */
    public int getKind() {
        Object param = getModelParameter();
        return param instanceof Byte ? KINDS[((Byte) param).intValue()] : -1;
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

    /** Returns the name of the label's configuration, or null. */
    public String getConfiguration() {
        return configuration == null ? null : configuration.key;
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
