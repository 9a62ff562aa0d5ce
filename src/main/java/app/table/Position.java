package app.table;

/**
 * Places cells on a scale from 0 to 1 over a graph: {@link #updateBounds} takes the measures of
 * the graph, then {@link #fraction} tells where a cell of it lies.
 */
abstract class Position {

    public abstract void updateBounds(Graph2DImpl graph);

    public abstract double fraction(Cell cell);

    /** Returns a position of the same kind, not yet fitted to a graph. */
    public abstract Position copy();
}
