package app.table;

import app.graph.GraphObject;
import app.util.Filter;

/**
 * Accepts the selected nodes of a graph. Every object passed must be a GraphObject.
 */
final class SelectableNodeFilter implements Filter {
    private final Graph2DImpl graph;

    SelectableNodeFilter(Graph2DImpl graph) {
        this.graph = graph;
    }

    public boolean accept(Object node) {
        return graph.isNodeSelected((GraphObject) node);
    }
}
