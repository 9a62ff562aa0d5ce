/*
 * Forwards painting to another Painter3 unchanged but passes the bounds it computes through
 * flipBox, so they are mirrored when the cell's up vector points down; PainterBase.wrap creates
 * it.
 */
package app.table;

import app.geom.Rect;
import java.awt.Graphics2D;

class DelegatingPainter extends PainterBase {

    private final Painter3 painter;

    DelegatingPainter(Painter3 painter) {
        this.painter = painter;
    }

    public Rect computeOuterBounds(Node3 cell) {
        return flipBox(cell, painter.computeOuterBounds(cell));
    }

    public Rect computeInnerBounds(Node3 cell) {
        return flipBox(cell, painter.computeInnerBounds(cell));
    }

    public void paintShape(Node3 cell, Graphics2D gfx, double x, double y, double w, double h) {
        painter.paintShape(cell, gfx, x, y, w, h);
    }

    public void paintContent(Node3 cell, Graphics2D gfx, double x, double y, double w, double h) {
        painter.paintContent(cell, gfx, x, y, w, h);
    }
}
