package app.layout;

import app.geom.Point;
import app.geom.PolyPath;

/**
 * Builds the path an edge shows: from where it leaves the box of its source node, through its
 * bends, to where it meets the box of its target node.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    /**
     * Returns the path of the edge. Each end point lies spacing away from its node's box; an end
     * whose next point lies within that distance of the box stays at its port.
     */
    public static PolyPath build(EdgeLayout edge, NodeLayout source, NodeLayout target, double spacing) {
        int n = edge.pointCount();
        Point[] points = new Point[n + 2];
        for (int i = 0; i < n; i++) {
            points[i + 1] = edge.getPoint(i);
        }
        points[0] = port(source, edge.getSourcePoint());
        points[n + 1] = port(target, edge.getTargetPoint());
        Point first = clip(source, spacing, points[0], points[1]);
        points[n + 1] = clip(target, spacing, points[n + 1], points[n]);
        points[0] = first;
        return new PolyPath(points);
    }

    private static Point port(NodeLayout node, Point offset) {
        return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
    }

    /** Returns where the segment from p, inside the grown box, to q leaves the box. */
    private static Point clip(NodeLayout node, double spacing, Point p, Point q) {
        double x0 = node.getX() - spacing;
        double y0 = node.getY() - spacing;
        double x1 = node.getX() + node.getWidth() + spacing;
        double y1 = node.getY() + node.getHeight() + spacing;
        if (q.x >= x0 && q.x <= x1 && q.y >= y0 && q.y <= y1) {
            return p;
        }
        double dx = q.x - p.x;
        double dy = q.y - p.y;
        double t = 1;
        if (dx != 0) {
            t = Math.min(t, ((dx > 0 ? x1 : x0) - p.x) / dx);
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? y1 : y0) - p.y) / dy);
        }
        t = Math.max(t, 0);
        return new Point(p.x + t * dx, p.y + t * dy);
    }
}
