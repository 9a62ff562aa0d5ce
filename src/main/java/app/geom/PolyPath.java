package app.geom;

/**
 * An immutable open path through a sequence of points, read as points or as segments.
 */
public final class PolyPath {
    private final Point[] points;

    public PolyPath(Point[] points) {
        this.points = points.clone();
    }

    /** Returns the number of points. */
    public int count() {
        return points.length;
    }

    /** Returns the sum of the segment lengths. */
    public double length() {
        double length = 0;
        for (int i = 1; i < points.length; i++) {
            length += getSegment(i - 1).length();
        }
        return length;
    }

    /** Returns the segment from point i to point i + 1. */
    public Segment getSegment(int i) {
        return new Segment(points[i], points[i + 1]);
    }

    public PointCursor points() {
        return new PointCursor(points);
    }

    public SegmentCursor segments() {
        Segment[] segments = new Segment[Math.max(0, points.length - 1)];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = getSegment(i);
        }
        return new SegmentCursor(segments);
    }
}
