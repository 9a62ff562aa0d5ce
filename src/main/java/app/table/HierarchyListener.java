package app.table;

import java.util.EventListener;

import app.graph.Branch;
import app.graph.GraphObject;

/**
 * Listens to the changes of a graph's hierarchy of group and folder nodes. A graph tells its
 * hierarchy listeners when it has reconnected an edge, so that the edge's realizer fits its new
 * ends.
 */
public interface HierarchyListener extends EventListener {

    /**
     * Called after the ends of the edge changed from oldSource and oldTarget to the ones it has
     * now. sourceMoved tells that the route of the edge no longer holds and is to be reset; a
     * reconnection through the graph keeps it.
     */
    void onRealizerChanged(Branch edge, boolean sourceMoved, GraphObject oldSource, GraphObject oldTarget);
}
