package app.table;

import app.base.BendCursor;
import app.graph.ItemSet;

/**
 * A list of bends in path order, as an edge realizer keeps them from its source end to its
 * target end.
 */
public class EdgeLayout extends ItemSet {

    /** Returns the first bend, or null when the list is empty. */
    public PathPoint firstPoint() {
        return (PathPoint) first();
    }

    /** Returns the cell of the first bend, or null when the list is empty. */
    public BendCursor firstCell() {
        return isEmpty() ? null : new BendCursor(this, 0);
    }

    /** Returns the cell of the given bend, or null when the list does not hold it. */
    public BendCursor findCell(Object bend) {
        int index = indexOf(bend);
        return index < 0 ? null : new BendCursor(this, index);
    }

    /** Puts the bend after the bend of the cell; a null cell stands for the end of the list. */
    public void insertAfter(Object bend, BendCursor cell) {
        add(cell == null ? size() : indexOf(cell.getValue()) + 1, bend);
    }

    /** Puts the bend before the bend of the cell; a null cell stands for the start of the list. */
    public void insertBefore(Object bend, BendCursor cell) {
        add(cell == null ? 0 : indexOf(cell.getValue()), bend);
    }

    /**
     * Puts the bend after (dir 0) or before (dir 1) the bend ref. A ref the list does not hold
     * stands for the end (dir 0) or the start (dir 1) of the list.
     */
    public void insert(Object bend, Object ref, int dir) {
        if (dir == 0) {
            insertAfter(bend, findCell(ref));
        } else {
            insertBefore(bend, findCell(ref));
        }
    }

    /** Returns a cursor over the bends the list holds now; later changes do not reach it. */
    public Refreshable bends() {
        return new RefreshableHandle(this);
    }
}
