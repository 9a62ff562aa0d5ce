package app.table;

/**
 * A node realizer that wraps another one, which gives the node its look; the wrapper keeps the
 * geometry of the node.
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
