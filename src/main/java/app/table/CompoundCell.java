package app.table;

import java.util.ArrayList;

/**
 * A node realizer made of several realizers, of which it shows one, its primary cell, and takes
 * that cell's size. It is collapsed while it shows another cell than its first one.
 */
public abstract class CompoundCell extends Cell {
    private final ArrayList cells = new ArrayList();
    private Cell primary;
    private boolean collapsed;

    protected CompoundCell() {
    }

    /** Creates a compound of copies of the given one's cells, showing the copy of its primary. */
    protected CompoundCell(CompoundCell other) {
        super(other);
        for (int i = 0; i < other.cells.size(); i++) {
            Cell copy = other.getChild(i).newCell();
            cells.add(copy);
            if (other.primary == other.getChild(i)) {
                primary = copy;
            }
        }
        collapsed = other.collapsed;
    }

    public void addCell(Cell cell) {
        cells.add(cell);
    }

    public Cell getChild(int index) {
        return (Cell) cells.get(index);
    }

    /** Shows the given cell, one of this compound's. */
    public void setPrimary(Cell cell) {
        primary = cell;
        collapsed = cell != getChild(0);
        setSize(cell.getWidth(), cell.getHeight());
    }

    /** Returns the primary cell alone, placed where this compound is. */
    public Cell build() {
        primary.setLocation(getX(), getY());
        return primary;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
