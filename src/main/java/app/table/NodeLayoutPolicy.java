package app.table;

/**
 * Fits the size of a node realizer to what it holds.
 */
public interface NodeLayoutPolicy {
}
