package app.geom;

/**
 * An immutable line segment between two points.
 */
public final class Segment {
    private final Point start;
    private final Point end;

    public Segment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public double length() {
        return Point.distance(start.x, start.y, end.x, end.y);
    }

    /**
     * Returns the point where the two segments cross or touch, or null if they do not meet.
     * Parallel segments give null.
     */
    public static Point intersection(Segment a, Segment b) {
        double rx = a.end.x - a.start.x;
        double ry = a.end.y - a.start.y;
        double sx = b.end.x - b.start.x;
        double sy = b.end.y - b.start.y;
        double d = rx * sy - ry * sx;
        if (d == 0) {
            return null;
        }
        double qx = b.start.x - a.start.x;
        double qy = b.start.y - a.start.y;
        double t = (qx * sy - qy * sx) / d;
        double u = (qx * ry - qy * rx) / d;
        if (t < 0 || t > 1 || u < 0 || u > 1) {
            return null;
        }
        return new Point(a.start.x + t * rx, a.start.y + t * ry);
    }
}
