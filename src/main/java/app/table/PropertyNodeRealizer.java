package app.table;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node realizer configured by name: it keeps the name of its configuration, a user data object
 * and style properties, named values that the configuration's painters read. The configurations
 * are kept in one registry, in which the parts that paint and size a realizer are looked up by
 * name. The {@link Painter2} of its configuration paints the realizer, and when that painter knows
 * its shape ({@link ShadowPainter2}) the realizer is hit only in that shape.
 */
public class PropertyNodeRealizer extends Cell {

    private static final Registry REGISTRY = new Registry();

    private String configuration;
    private Object userData;
    private final Map styleProperties = new LinkedHashMap();

    public PropertyNodeRealizer() {
    }

    public PropertyNodeRealizer(PropertyNodeRealizer other) {
        super(other);
        configuration = other.configuration;
        userData = other.userData;
        styleProperties.putAll(other.styleProperties);
    }

    public Cell newCell() {
        return new PropertyNodeRealizer(this);
    }

    /** Returns the registry of the named configurations. */
    public static Registry getInstance() {
        return REGISTRY;
    }

    /** Returns the name of the configuration, or null. */
    public String getCustomConfiguration() {
        return configuration;
    }

    public void setCustomConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /** Returns the style properties as a set of Map.Entry, keys being the property names. */
    public Set getStyleProperties() {
        return styleProperties.entrySet();
    }

    public void setStyleProperty(String name, Object value) {
        styleProperties.put(name, value);
    }

    /** Returns the style property of the given name, or null. */
    public Object getProperty(String name) {
        return styleProperties.get(name);
    }

    /** Returns the painter of the realizer's configuration, or null. */
    Painter2 getPainter() {
        return configuration == null ? null : (Painter2) REGISTRY.lookup(configuration, Painter2.class);
    }

    /** Paints the realizer in full detail through its configuration's painter, if it has one. */
    public void paint(Graphics2D g) {
        Painter2 painter = getPainter();
        if (painter == null) {
            super.paint(g);
        } else {
            painter.paintAfter(this, g);
        }
    }

    /** Paints the realizer with little detail through its configuration's painter, if it has one. */
    public void paintDecor(Graphics2D g) {
        Painter2 painter = getPainter();
        if (painter == null) {
            super.paintDecor(g);
        } else {
            painter.paintBefore(this, g);
        }
    }

    /** Fills the box only when no painter paints the realizer: a painter's shape shows its selection. */
    protected void paintFill(Graphics2D g) {
        if (getPainter() == null) {
            super.paintFill(g);
        }
    }

    public boolean contains(double x, double y) {
        Painter2 painter = getPainter();
        return painter instanceof ShadowPainter2 ? ((ShadowPainter2) painter).containsPoint(this, x, y) : super.contains(x, y);
    }

    /** The named configurations: for each name, the parts of a look by the type they serve as. */
    public static final class Registry {
        private final Map configurations = new HashMap();

        private Registry() {
        }

        /** Registers a configuration: its parts, each under the class it serves as. */
        public void register(String name, Map parts) {
            configurations.put(name, parts);
        }

        /** Returns the part of the named configuration that serves as the given type, or null. */
        public Object lookup(String name, Class type) {
            Map parts = (Map) configurations.get(name);
            return parts == null ? null : parts.get(type);
        }
    }
}
