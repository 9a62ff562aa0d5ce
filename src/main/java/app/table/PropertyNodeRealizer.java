package app.table;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node realizer configured by name: it keeps the name of its configuration, a user data object
 * and style properties, named values that the configuration's painters read.
 */
public class PropertyNodeRealizer extends Cell {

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
}
