package app.tree;

import app.graph.GraphObject;

/**
 * The real ends of an inter-edge: the edge stands at a folder node for an edge between these
 * nodes, one of which lies inside the folder.
 */
final class EdgeLayout {
    private final GraphObject source;
    private final GraphObject target;

    EdgeLayout(GraphObject source, GraphObject target) {
        this.source = source;
        this.target = target;
    }

    GraphObject getSource() {
        return source;
    }

    GraphObject getTarget() {
        return target;
    }
}
