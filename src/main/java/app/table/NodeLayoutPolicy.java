package app.table;

/**
 * Fits the size of a node realizer to what it holds.
 */
public interface NodeLayoutPolicy {

    /** Updates the bounds of the realizer when it is marked dirty. */
    void adjustSize(Cell cell);
}
