package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * A drawable made of other drawables, painted in the order they were added.
 */
class NodeGroup implements Node2 {

    private final ArrayList parts = new ArrayList();

    /** Adds a part; a null part is left out. */
    void add(Node2 part) {
        if (part != null) {
            parts.add(part);
        }
    }

    public void paint(Graphics2D g) {
        for (int i = 0; i < parts.size(); i++) {
            ((Node2) parts.get(i)).paint(g);
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = null;
        for (int i = 0; i < parts.size(); i++) {
            Rectangle b = ((Node2) parts.get(i)).getBounds();
            bounds = bounds == null ? b : bounds.union(b);
        }
        return bounds == null ? new Rectangle() : bounds;
    }
}
