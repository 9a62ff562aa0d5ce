package app.table;

/**
 * Works on one edge of a graph; an {@link EdgeRemovalListener} on the graph tells it when that
 * edge is removed.
 */
interface EdgeHandler {

    void onEdgeRemoved();
}
