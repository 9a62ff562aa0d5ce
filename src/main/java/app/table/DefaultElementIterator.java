package app.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.tree.Sequence;
import app.util.Cursors;

/**
 * The default paint and hit order. Without a hierarchy, or when it is not expanded, elements come
 * in graph order, edges below the nodes unless reversed. With an expanded hierarchy each group
 * node lies below its content; the edges lie below all nodes, above them when reversed, or, when
 * overlap is allowed, each just above the innermost group that holds both its ends.
 */
public class DefaultElementIterator implements ElementIteratorFactory {

    /** The mode bits that ask for edges, their ports or their bends. */
    private static final int EDGE_BITS = 2 | 4 | 8 | 0x20;

    private boolean allowOverlap;
    private boolean expanded = true;
    private boolean reversed;

    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public Iterator iterateBackward(Graph2DImpl graph, int mode) {
        Sequence sequence = graph.getHierarchy();
        if (sequence == null || !expanded) {
            return flat(graph, mode, true);
        }
        if (reversed) {
            return new TargetNodeContext(graph, sequence, mode);
        }
        return allowOverlap ? new SourceNodeContext(graph, sequence, mode) : new ShapeContext(graph, sequence, mode);
    }

    public Iterator iterateForward(Graph2DImpl graph, int mode) {
        if (graph.getHierarchy() == null || !expanded) {
            return flat(graph, mode, false);
        }
        ArrayList items = new ArrayList();
        for (Iterator it = iterateBackward(graph, mode); it.hasNext(); ) {
            items.add(it.next());
        }
        Collections.reverse(items);
        return items.iterator();
    }

    private Iterator flat(Graph2DImpl graph, int mode, boolean backToFront) {
        if ((mode & EDGE_BITS) == 0) {
            return new NodeIterator2(graph, mode, !backToFront);
        }
        Iterator nodes = backToFront ? Cursors.forward(graph.nodes()) : Cursors.backward(graph.nodes());
        Iterator edges = backToFront ? Cursors.forward(graph.edges()) : Cursors.backward(graph.edges());
        return new FilteredItemIterator(graph, new ChainedIterator(edges, nodes, backToFront != reversed), mode, backToFront);
    }
}
