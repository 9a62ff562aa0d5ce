package app.table;

import app.graph.Selection;

/**
 * What a copy puts on the clipboard: a graph of its own with copies of the copied nodes, their
 * realizers and the edges between them, so that later changes of the original do not reach it.
 */
final class ClipboardData {

    private final Graph2DImpl graph;

    ClipboardData(Graph2DImpl graph, Selection nodes) {
        this.graph = new Graph2DImpl(graph, nodes);
    }

    Graph2DImpl getGraph() {
        return graph;
    }
}
