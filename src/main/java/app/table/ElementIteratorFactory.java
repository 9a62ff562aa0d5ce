package app.table;

import java.util.Iterator;

/**
 * Says in which order the elements of a graph are painted and hit. Both iterators yield the
 * elements that the mode asks for, as {@link NodeIterator} reads its bits: nodes, edges and their
 * ports, bends and labels.
 */
public interface ElementIteratorFactory {

    /** Returns the elements from back to front: the order they are painted in. */
    Iterator iterateBackward(Graph2DImpl graph, int mode);

    /** Returns the elements from front to back: the order they are hit in. */
    Iterator iterateForward(Graph2DImpl graph, int mode);
}
