package app.table;

import java.util.HashSet;

import app.graph.DataProvider;
import app.graph.GraphEvent;
import app.graph.GraphListener;

/**
 * Collects the nodes created in the graphs it listens to, and tells the edges that were there
 * before them from the new ones.
 */
public class NewNodeHandler implements GraphListener {
    private final HashSet newNodes = new HashSet();

    public void onGraphEvent(GraphEvent event) {
        if (event.getType() == 0) { // node created
            newNodes.add(event.getTarget());
        }
    }

    /** Returns a map that is true for each edge that touches none of the new nodes. */
    public DataProvider existingEdges() {
        return new ExistingEdgeFilter(this, newNodes);
    }
}
