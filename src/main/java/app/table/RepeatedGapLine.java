package app.table;

import java.awt.Rectangle;

import app.geom.Point;

/**
 * A snap line that repeats the gap between two nodes beyond one of them: the gap runs from
 * gapEnd to gapStart, and a node that snaps to the line leaves the same gap from the node border
 * at border. Its guide marks both gaps.
 */
class RepeatedGapLine extends Connector {

    private final double gapStart;
    private final double gapEnd;
    private final double border;

    RepeatedGapLine(byte type, byte side, Point location, double start, double end, Object reference, double weight,
            double gapStart, double gapEnd, double border) {
        super(type, side, location, start, end, reference, weight);
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
        this.border = border;
    }

    double[] segments(Rectangle bounds) {
        double y = getLocation().y;
        return EqualGapLine.join(super.segments(bounds), new double[] {gapEnd, y, gapStart, y, border, y, getLocation().x, y});
    }
}
