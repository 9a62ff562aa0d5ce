package app.table;

import app.graph.DataProvider;
import app.graph.GraphObject;
import app.util.MapAdapter;

/**
 * The selection state of nodes and edges together: node keys are answered by one map and all
 * other keys by the other.
 */
final class CombinedTraversal extends MapAdapter {
    private final DataProvider nodes;
    private final DataProvider edges;

    CombinedTraversal(DataProvider nodes, DataProvider edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    public boolean getBool(Object key) {
        return key instanceof GraphObject ? nodes.getBool(key) : edges.getBool(key);
    }
}
