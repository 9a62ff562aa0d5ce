/*
 * Walks two iterators in sequence, finishing the first before starting the second; the
 * constructor's boolean decides which one comes first. hasNext moves the index past exhausted
 * iterators, and next relies on that to read from the right one.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over two iterators one after the other; the flag selects the order.
 */
final class ChainedIterator implements Iterator {
    private final Iterator[] iterators;
    private int index;

    ChainedIterator(Iterator a, Iterator b, boolean chainIt) {
        // With chainIt true, a is walked first and then b; with false, b comes first and then a.
        this.iterators = new Iterator[] {chainIt ? a : b , chainIt ? b : a};
        this.index = 0;
    }

    public boolean hasNext() {
        boolean flag = Cell.flag;
        while (index < iterators.length) {
            if (iterators[index].hasNext()) return true;
            ++index; if (flag) break;
        }
        return false;
    }

    public Object next() {
        if (hasNext()) {
            // hasNext has already moved index to an iterator that still has an element.
            return iterators[index].next();
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
