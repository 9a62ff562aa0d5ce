package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints over its graph, in world coordinates.
 */
public interface Node2 {

    void paint(Graphics2D g);

    /** Returns the box the drawable paints in, in world coordinates. */
    Rectangle getBounds();
}
