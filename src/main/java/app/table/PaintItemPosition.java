/*
 * Reports a position that follows a drawable as it moves or resizes.
 */
package app.table;

import app.util.Position;

/**
 * The centre of a drawable's current bounds.
 */
class PaintItemPosition implements Position {

    private final Node2 drawable;

    PaintItemPosition(Node2 drawable) {
        this.drawable = drawable;
    }

    public double getX() {
        // Bounds are read on every call and never stored, so a move shows at once.
        return drawable.getBounds().getCenterX();
    }

    public double getY() {
        return drawable.getBounds().getCenterY();
    }
}
