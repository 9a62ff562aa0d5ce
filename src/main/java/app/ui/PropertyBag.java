package app.ui;

import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * Values stored by key whose changes are reported, by key name, to the property change listeners
 * registered here; it also fires the other property changes of its source.
 */
class PropertyBag extends PropertyChangeSupport implements ValueStore {
    private final Map values = new HashMap();

    PropertyBag(Object source) {
        super(source);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void removeValue(String key) {
        firePropertyChange(key, values.remove(key), null);
    }

    public void putValue(String key, Object value) {
        firePropertyChange(key, values.put(key, value), value);
    }
}
