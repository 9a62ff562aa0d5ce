package app.base;

import java.util.List;

/**
 * A cell of a bend list: the bend at one place of the list and the way to the cell after it. A
 * cell shows the list as it is when the cell is made, so it is used at once and not kept across
 * changes of the list.
 */
public class BendCursor {

    private final List list;
    private final int index;

    public BendCursor(List list, int index) {
        this.list = list;
        this.index = index;
    }

    /** Returns the bend of this cell. */
    public Object getValue() {
        return list.get(index);
    }

    public Object value() {
        return getValue();
    }

    /** Returns the cell after this one, or null when this is the last. */
    public BendCursor next() {
        return index + 1 < list.size() ? new BendCursor(list, index + 1) : null;
    }
}
