/*
 * Holds a node's position and size as doubles. setBounds rounds the size up, and getBounds
 * truncates all four values into an integer Rectangle.
 */
package graph.style;

import app.table.Node2;

import java.awt.Rectangle;

abstract class BoundingBox implements Node2 {

    protected double x;
    protected double y;
    protected double width;
    protected double height;

    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        // For example, a width of 10.2 is stored as 11.
        this.width = Math.ceil(width);
        this.height = Math.ceil(height);
    }

    public Rectangle getBounds() {
        return new Rectangle((int) x, (int) y, (int) width, (int) height);
    }
}
