package app.table;

import app.geom.Point;

/**
 * The two ends of a measuring probe in a view. Each end gives the view pixel of a point taken
 * relative to it, so that a line between the ends can be drawn at the same width at any zoom.
 */
final class Probe {

    private final End start;
    private final End end;

    Probe(GraphView2 view, Point start, Point end) {
        this.start = new End(view, start);
        this.end = new End(view, end);
    }

    static End startOf(Probe probe) {
        return probe.start;
    }

    static End endOf(Probe probe) {
        return probe.end;
    }

    /** An end of a probe: a world point of a view. */
    static final class End {
        private final GraphView2 view;
        private final Point point;

        End(GraphView2 view, Point point) {
            this.view = view;
            this.point = point;
        }

        /** Returns the view x of the point dx to the right of the end. */
        double toViewX(double dx) {
            return view.toViewX(point.x + dx);
        }

        /** Returns the view y of the point dy below the end. */
        double toViewY(double dy) {
            return view.toViewY(point.y + dy);
        }
    }
}
