package app.util;

import java.util.ArrayList;

import app.base.BendCursor;

/**
 * A list of comparable entries in ascending order. Its callers keep the order: they find the
 * place of a key with {@link #findBefore} and insert beside the cell found there.
 */
public class SortedIndex extends ArrayList {

    /** Returns the cell of the last entry less than the key, or null when no entry is. */
    public BendCursor findBefore(Comparable key) {
        int i = 0;
        while (i < size() && key.compareTo(get(i)) > 0) {
            i++;
        }
        return i == 0 ? null : new BendCursor(this, i - 1);
    }

    /** Returns the cell of the first entry, or null when the index is empty. */
    public BendCursor first() {
        return isEmpty() ? null : new BendCursor(this, 0);
    }

    public void insertBefore(BendCursor cell, Object entry) {
        add(indexOf(cell.getValue()), entry);
    }

    public void insertAfter(BendCursor cell, Object entry) {
        add(indexOf(cell.getValue()) + 1, entry);
    }
}
