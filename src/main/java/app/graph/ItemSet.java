package app.graph;

import java.util.ArrayList;

/**
 * A list of items in insertion order that hands out cursors over its items.
 */
public class ItemSet extends ArrayList {

    /** Appends the item; the same as {@link #add(Object)}. */
    public void addLast(Object item) {
        add(item);
    }

    /** Returns the first item, or null when the list is empty. */
    public Object first() {
        return isEmpty() ? null : get(0);
    }

    /** Puts the item on top of the list used as a stack: at its end. */
    public void push(Object item) {
        add(item);
    }

    /** Removes and returns the item on top of the list used as a stack: its last one. */
    public Object pop() {
        return remove(size() - 1);
    }

    /** Returns a cursor over the items the list holds now. */
    public ItemCursor cursor() {
        return new ListCursor(toArray());
    }
}
