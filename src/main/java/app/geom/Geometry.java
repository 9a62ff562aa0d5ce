package app.geom;

/**
 * Static helpers that find points on lines.
 */
public final class Geometry {
    private Geometry() {
    }

    /**
     * Returns the point of the line through (ax, ay) and (bx, by) nearest to (px, py). When the
     * two line points coincide, that point is returned.
     */
    public static Point projectOnLine(double px, double py, double ax, double ay, double bx, double by) {
        return pointAt(ax, ay, bx, by, ratio(px, py, ax, ay, bx, by));
    }

    /** Returns the point of the segment from (ax, ay) to (bx, by) nearest to (px, py). */
    public static Point nearestOnSegment(double px, double py, double ax, double ay, double bx, double by) {
        return pointAt(ax, ay, bx, by, Math.max(0, Math.min(1, ratio(px, py, ax, ay, bx, by))));
    }

    private static double ratio(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double len2 = dx * dx + dy * dy;
        return len2 == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / len2;
    }

    private static Point pointAt(double ax, double ay, double bx, double by, double t) {
        return new Point(ax + t * (bx - ax), ay + t * (by - ay));
    }
}
