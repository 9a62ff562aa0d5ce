package app.ui;

import java.util.Iterator;

/**
 * An element made of child elements, such as a panel of editors or a group of table rows; the
 * binding engine and the filters visit its children.
 */
public interface CompositeElement extends Element2 {

    /** Returns an iterator over the direct children. */
    Iterator iterator();

    /** Returns the number of direct children. */
    int size();

    /** Returns the child at the index. */
    Element2 get(int index);

    /** Same as {@link #iterator()}. */
    default Iterator children() {
        return iterator();
    }

    /** Same as {@link #size()}. */
    default int getElementCount() {
        return size();
    }

    /** Same as {@link #size()}. */
    default int getChildCount() {
        return size();
    }

    /** Same as {@link #get(int)}. */
    default Element2 getElement(int index) {
        return get(index);
    }
}
