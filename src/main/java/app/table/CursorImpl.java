package app.table;

import app.graph.Branch;
import app.util.MapAdapter;

/**
 * Boolean flags backed by the graph's edge selection state. Every key must be a Branch.
 */
final class CursorImpl extends MapAdapter {
    private final Graph2DImpl graph;

    CursorImpl(Graph2DImpl graph) {
        this.graph = graph;
    }

    public void setBool(Object edge, boolean value) {
        graph.setEdgeSelected((Branch) edge, value);
    }

    public boolean getBool(Object edge) {
        return graph.isEdgeSelected((Branch) edge);
    }
}
