package app.table;

/**
 * Edits the bends of an edge realizer in its bend list. The dir of an insertion is 0 for after
 * the reference bend and 1 for before it.
 */
public interface BendEditor {

    /** Adds a bend at (x, y) after the last one and returns it. */
    PathPoint createBend(Connector3 edge, EdgeLayout layout, double x, double y);

    /** Adds a bend at (x, y) next to ref and returns it. */
    PathPoint addBendAt(Connector3 edge, EdgeLayout layout, double x, double y, PathPoint ref, int dir);

    /** Puts the bend next to ref. */
    void insertBend(Connector3 edge, EdgeLayout layout, PathPoint bend, PathPoint ref, int dir);

    /** Removes the bend and returns it, or returns null when it cannot be removed. */
    PathPoint removeBend(Connector3 edge, EdgeLayout layout, PathPoint bend);

    /** Moves the bend by (dx, dy). */
    void moveBend(Connector3 edge, EdgeLayout layout, PathPoint bend, double dx, double dy);

    /** Returns how many bends the edge may keep. */
    int getBendCount(Connector3 edge);
}
