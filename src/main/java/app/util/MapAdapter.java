package app.util;

import app.graph.EdgeMap;
import app.graph.NodeMap;

/**
 * Base for maps over graph elements that support only some of the accessors. Each accessor that
 * a subclass does not override throws UnsupportedOperationException.
 */
public abstract class MapAdapter implements NodeMap, EdgeMap {

    public Object get(Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean getBool(Object key) {
        throw new UnsupportedOperationException();
    }

    public void set(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }
}
