/*
 * Paints a shape filled in one colour and then outlined in another, and reports the shape's bounds
 * grown by one pixel on every side.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A drawable shape: filled in one colour, then outlined in another.
 */
class ShapeNode implements Node2 {

    private final Shape shape;
    private final Color fill;
    private final Color line;

    ShapeNode(Shape shape, Color fill, Color line) {
        this.shape = shape;
        this.fill = fill;
        this.line = line;
    }

    /**
     * The fill goes first so the outline lies on top of it; the graphics keep the line colour
     * afterwards.
     */
    public void paint(Graphics2D g) {
        g.setColor(fill);
        g.fill(shape);
        g.setColor(line);
        g.draw(shape);
    }

    public Rectangle getBounds() {
        Rectangle bounds = shape.getBounds();
        // A 10 by 10 shape at (0, 0) gives a 12 by 12 box at (-1, -1).
        bounds.grow(1, 1);
        return bounds;
    }
}
