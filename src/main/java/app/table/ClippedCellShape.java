package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Takes back a move of a node, and a resize only when asked to.
 */
class ClippedCellShape extends CellShape {
    private final boolean withSize;

    ClippedCellShape(Cell cell, boolean withSize) {
        super(cell);
        this.withSize = withSize;
    }

    void apply(Rectangle2D box) {
        if (withSize) {
            super.apply(box);
        } else {
            cell.setLocation(box.getX(), box.getY());
        }
    }
}
