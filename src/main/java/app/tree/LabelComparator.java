/*
 * Orders graph nodes so that unmarked ones sort before marked ones, judged by the owning
 * Sequence's isMarked. Two nodes with the same mark state are ordered by their node label texts,
 * compared with String.compareTo.
 */
package app.tree;

import app.table.Graph2DImpl;
import app.graph.GraphObject;

import java.util.Comparator;

/**
 * Comparator for ordering node labels with respect to their mark state.
 */
class LabelComparator implements Comparator {
    Sequence owner;

    /**
     * Constructs a label comparator.
     */
    LabelComparator(Sequence owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    public int compare(Object o1, Object o2) {
        GraphObject a = (GraphObject) o1;
        GraphObject b = (GraphObject) o2;
        boolean na = this.owner.isMarked(a);
        boolean nb = this.owner.isMarked(b);
        // A marked node against an unmarked one always sorts after it. For example,
        // compare(marked, unmarked) returns 1 whatever the labels say.
        if (na && nb == false) {
            return 1;
        }
        if (na == false && nb) {
            return -1;
        }
        String labelA = ((Graph2DImpl) a.getOwner()).getNodeLabelText(a);
        String labelB = ((Graph2DImpl) a.getOwner()).getNodeLabelText(b);
        if (na == nb) {
            return labelA.compareTo(labelB);
        }
        return 0;
    }
}
