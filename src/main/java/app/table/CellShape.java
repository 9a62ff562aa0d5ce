package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Takes back a move or resize of a node: it keeps the box of the realizer, and undo and redo
 * each swap the current box with the kept one.
 */
class CellShape implements UndoCommand {
    final Cell cell;
    private Rectangle2D kept;

    CellShape(Cell cell) {
        this.cell = cell;
        kept = cell.getBounds();
    }

    public void undo() {
        Rectangle2D now = cell.getBounds();
        apply(kept);
        kept = now;
    }

    public void redo() {
        undo();
    }

    /** Gives the realizer the given box. */
    void apply(Rectangle2D box) {
        cell.setBounds(box);
    }
}
