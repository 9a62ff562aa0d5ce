package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import app.geom.Point;
import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.ItemSet;

/**
 * Paints groups of points that belong to an edge end at a node, such as the places where the end
 * may go: each point as a dot, and over the dots an overlay shape, such as the mark of the place
 * chosen. {@link #createGroup} makes the drawable of a group.
 */
public class PointRenderer {

    private static final double RADIUS = 3;

    /** The shape painted over every group, or null. */
    Shape overlay;
    private boolean overlayEnabled = true;

    /** Returns the drawable that paints the points, of the given edge's end at the node. */
    public Node2 createGroup(ItemSet points, GraphObject node, Branch edge) {
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        for (int i = 0; i < points.size(); i++) {
            Point p = (Point) points.get(i);
            Cell.add(bounds, p.x - RADIUS, p.y - RADIUS, 2 * RADIUS, 2 * RADIUS);
        }
        return new GroupPainter(this, points, bounds, node, edge);
    }

    /** Paints a point of the group of the edge's end at the node as a dot. */
    void paintPoint(Graphics2D g, Point point, GraphObject node, Branch edge) {
        g.setColor(Color.darkGray);
        g.fill(new Ellipse2D.Double(point.x - RADIUS, point.y - RADIUS, 2 * RADIUS, 2 * RADIUS));
    }

    void paintOverlay(Graphics2D g, Shape overlay) {
        g.setColor(Color.red);
        g.fill(overlay);
    }

    static boolean isOverlayEnabled(PointRenderer renderer) {
        return renderer.overlayEnabled;
    }

    static Rectangle2D getOverlayBounds(PointRenderer renderer) {
        return renderer.overlay.getBounds2D();
    }
}
