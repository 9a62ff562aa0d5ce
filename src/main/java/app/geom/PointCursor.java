package app.geom;

/**
 * A cursor over the points of a {@link PolyPath}.
 */
public final class PointCursor {
    private final Point[] points;
    private int pos;

    PointCursor(Point[] points) {
        this.points = points;
    }

    public boolean hasCurrent() {
        return pos < points.length;
    }

    public Point current() {
        return points[pos];
    }

    public void next() {
        pos++;
    }
}
