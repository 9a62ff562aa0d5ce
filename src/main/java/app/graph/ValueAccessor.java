package app.graph;

/**
 * Read and write access to values kept for keys, usually graph elements.
 */
public interface ValueAccessor extends DataProvider {

    void set(Object key, Object value);

    void setBool(Object key, boolean value);
}
