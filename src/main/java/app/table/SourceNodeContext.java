package app.table;

import app.graph.GraphObject;
import app.tree.Sequence;

class SourceNodeContext
extends TraversalIterator {
    /**
     * Field initializers run after the super constructor, so sequence and tree must already be
     * set there.
     */
    private final GraphObject sourceNode = this.sequence.ownerNode(this.tree);

    SourceNodeContext(Graph2DImpl graph, Sequence sequence, int sequenceMode) {
        super(graph, sequence, sequenceMode);
    }

    void fillQueue() {
        this.stack.add(new ToolInitializer(this, null));
    }

    static GraphObject getSourceNode(SourceNodeContext snc) {
        return snc.sourceNode;
    }
}
