package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.graph.ItemCursor;

/**
 * Turns cursors into iterators.
 */
public final class Cursors {

    private Cursors() {
    }

    /** Returns the cursor's elements from the first to the last. */
    public static Iterator forward(ItemCursor cursor) {
        return toList(cursor).iterator();
    }

    /** Returns the cursor's elements from the last to the first. */
    public static Iterator backward(ItemCursor cursor) {
        ArrayList list = toList(cursor);
        Collections.reverse(list);
        return list.iterator();
    }

    private static ArrayList toList(ItemCursor cursor) {
        ArrayList list = new ArrayList(cursor.size());
        for (cursor.reset(); cursor.hasNext(); cursor.advance()) {
            list.add(cursor.current());
        }
        return list;
    }
}
