/*
 * Paints a node as a general path given in unit coordinates stretched onto the cell's box, and
 * tests hits against the same path.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class GeneralPathNodeRealizer
extends StylePainter
implements ShadowPainter2 {
    private final GeneralPath path;

    public GeneralPathNodeRealizer(GeneralPath path) {
        this.path = path;
    }

    protected void paintContent(Cell context, Graphics2D gfx, boolean simplified) {
        // Translating and then scaling maps a path point (u,v) to (x + u*w, y + v*h), so a path
        // spanning 0..1 fills the cell's bounds.
        AffineTransform transform = new AffineTransform();
        transform.translate(context.getX(), context.getY());
        transform.scale(context.getWidth(), context.getHeight());
        Shape transformedPath;
        // Locks on the path so this read cannot overlap other code that synchronizes on the same
        // path object.
        synchronized (this.path) {
            transformedPath = this.path.createTransformedShape(transform);
        }
        // Fills only when trySetFallbackPaint returns true, then outlines only when trySetPaint
        // does; filling first keeps the outline on top.
        if (this.trySetFallbackPaint(context, gfx)) {
            gfx.fill(transformedPath);
        }
        if (this.trySetPaint(context, gfx)) {
            gfx.draw(transformedPath);
        }
    }

    protected Color getShadowColor(Cell cell, boolean simplified) {
        // Always passes false for simplified, so the shadow color does not change in simplified
        // painting.
        return super.getShadowColor(cell, false);
    }

    public boolean containsPoint(Cell cell, double x, double y) {
        // Maps the point back into unit space; a cell at (10,20) sized 100x50 turns (60,45) into
        // (0.5,0.5).
        return this.path.contains((x - cell.getX()) / cell.getWidth(), (y - cell.getY()) / cell.getHeight());
    }
}
