/*
 * Pulls elements from the source one at a time, only when asked, and holds the first accepted one
 * until next hands it out. Rejected elements are skipped and cannot be reached again.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of another iterator that a filter accepts.
 */
public class FilterIterator implements Iterator {

    private final Iterator source;
    private final Filter filter;
    private Object next;
    private boolean hasNext;

    public FilterIterator(Iterator source, Filter filter) {
        this.source = source;
        this.filter = filter;
    }

    public boolean hasNext() {
        while (!hasNext && source.hasNext()) {
            next = source.next();
            hasNext = filter.accept(next);
        }
        return hasNext;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the next hasNext fetch a fresh element, so repeated hasNext
        // calls never skip one.
        hasNext = false;
        return next;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
