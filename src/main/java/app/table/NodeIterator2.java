package app.table;

import app.graph.GraphObject;
import app.tree.Sequence;
import app.util.Cursors;
import java.util.Iterator;

/**
 * Walks either the children of a sequence's owner node or all graph nodes, forward or backward.
 */
final class NodeIterator2
extends NodeIterator {
    private final Iterator iterator;
    private final boolean reverse;

    NodeIterator2(Graph2DImpl graph, Sequence sequence, int sequenceMode, boolean reverse) {
        this(graph, reverse ? sequence.childrenReversed(sequence.ownerNode(graph)) : sequence.children(sequence.ownerNode(graph)), sequenceMode, reverse);
    }

    NodeIterator2(Graph2DImpl graph, int sequenceMode, boolean reverse) {
        this(graph, reverse ? Cursors.backward(graph.nodes()) : Cursors.forward(graph.nodes()), sequenceMode, reverse);
    }

    private NodeIterator2(Graph2DImpl graph, Iterator iterator, int sequenceMode, boolean reverse) {
        super(graph, sequenceMode);
        this.iterator = iterator;
        this.reverse = reverse;
    }

    void populate() {
        boolean $debugging = Cell.debugMode;
        // Pulls nodes from the source only until at least one item is queued or the source runs
        // out. Reverse mode (front to back) uses collectNodeReverse; forward mode uses collectNode.
        while (this.items.isEmpty() && this.iterator.hasNext()) {
            GraphObject v = (GraphObject)this.iterator.next();
            if (this.reverse) {
                this.collectNodeReverse(v);
                if (!$debugging) continue;
            }
            this.collectNode(v);
            if ($debugging) break;
        }
    }
}
