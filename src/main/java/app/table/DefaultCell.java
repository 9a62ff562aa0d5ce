package app.table;

/**
 * The plain node realizer: a rectangle with its labels and ports. A graph copies it for each new
 * node unless it is given another default.
 */
public class DefaultCell extends Cell {

    public DefaultCell() {
    }

    public DefaultCell(Cell other) {
        super(other);
    }

    public Cell newCell() {
        return new DefaultCell(this);
    }
}
