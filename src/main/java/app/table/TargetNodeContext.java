package app.table;

import app.graph.GraphObject;
import app.tree.Sequence;

class TargetNodeContext
extends TraversalIterator {
    /**
     * Field initializers run after the super constructor, so sequence and tree must already be
     * set there.
     */
    private final GraphObject targetNode = this.sequence.ownerNode(this.tree);

    TargetNodeContext(Graph2DImpl graph, Sequence sequence, int sequenceMode) {
        super(graph, sequence, sequenceMode);
    }

    void fillQueue() {
        this.stack.add(new TargetNodeStep(this));
    }

    static GraphObject getTargetNode(TargetNodeContext tnc) {
        return tnc.targetNode;
    }
}
