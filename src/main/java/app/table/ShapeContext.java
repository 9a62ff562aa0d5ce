/*
 * Traversal iterator whose queue starts with a single ShapeStep bound to this context.
 */
package app.table;

import app.tree.Sequence;

class ShapeContext
extends TraversalIterator {
    ShapeContext(Graph2DImpl graph, Sequence sequence, int sequenceMode) {
        super(graph, sequence, sequenceMode);
    }

    void fillQueue() {
        this.stack.add(new ShapeStep(this));
    }
}
