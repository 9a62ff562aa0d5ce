package app.geom;

/**
 * A cursor over the segments of a {@link PolyPath}.
 */
public final class SegmentCursor {
    private final Segment[] segments;
    private int pos;

    SegmentCursor(Segment[] segments) {
        this.segments = segments;
    }

    public boolean hasCurrent() {
        return pos < segments.length;
    }

    public Segment current() {
        return segments[pos];
    }

    public void next() {
        pos++;
    }
}
