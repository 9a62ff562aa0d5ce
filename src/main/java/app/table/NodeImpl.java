package app.table;

import app.graph.GraphObject;

/**
 * A node of a {@link Graph2DImpl}, which carries its realizer.
 */
final class NodeImpl extends GraphObject {

    Cell realizer;

    NodeImpl(Graph2DImpl graph, Cell realizer) {
        super(graph);
        this.realizer = realizer;
        realizer.setOwner(this);
    }
}
