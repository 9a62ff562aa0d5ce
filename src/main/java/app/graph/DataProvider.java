package app.graph;

/**
 * Read access to values kept for keys, usually graph elements.
 */
public interface DataProvider {

    Object get(Object key);

    boolean getBool(Object key);
}
