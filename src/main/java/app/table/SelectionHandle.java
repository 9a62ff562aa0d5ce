package app.table;

import app.graph.Branch;
import app.graph.GraphEvent;
import app.graph.GraphObject;

/**
 * Keeps a selection model in step with its graph: a node or edge removed from the graph leaves
 * the model.
 */
class SelectionHandle implements ModelHandle {
    private final SelectionModel model;

    SelectionHandle(SelectionModel model) {
        this.model = model;
    }

    public void onGraphEvent(GraphEvent event) {
        if (event.getType() == 2) { // node about to be removed
            model.removeNode((GraphObject) event.getTarget());
        } else if (event.getType() == 4) { // edge about to be removed
            model.removeEdge((Branch) event.getTarget());
        }
    }
}
