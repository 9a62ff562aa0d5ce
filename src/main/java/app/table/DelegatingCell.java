package app.table;

/**
 * A node realizer that wraps another one, which the writers write in its place; it keeps the
 * geometry of the node and paints it as a plain box.
 */
public class DelegatingCell extends Cell {

    private final Cell wrapped;

    public DelegatingCell(Cell wrapped) {
        this.wrapped = wrapped;
    }

    public DelegatingCell(DelegatingCell other) {
        super(other);
        wrapped = other.wrapped.newCell();
    }

    public Cell newCell() {
        return new DelegatingCell(this);
    }

    public Cell getWrappedCell() {
        return wrapped;
    }
}
