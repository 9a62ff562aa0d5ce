package app.table;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node realizer configured by name: it keeps the name of its configuration, a user data object
 * and style properties, named values that the configuration's painters read. The configurations
 * are kept in one registry, in which the parts that paint and size a realizer are looked up by
 * name.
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
