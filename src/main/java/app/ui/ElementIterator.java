package app.ui;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over the children of a composite model without letting them be removed, so that the
 * model's listener registrations stay in step with its children.
 */
final class ElementIterator implements Iterator {
    private final List elements;
    private int next;

    ElementIterator(CompositeModel model) {
        elements = CompositeModel.getElements(model);
    }

    public boolean hasNext() {
        return next < elements.size();
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return elements.get(next++);
    }
}
