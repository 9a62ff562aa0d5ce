package app.table;

import java.awt.Rectangle;

import app.geom.Point;

/**
 * A snap line halfway between two nodes that lie side by side: a node centred on it leaves equal
 * gaps to both. Its guide also marks the space from the one node (from) to the other (to).
 */
class EqualGapLine extends Connector {

    private final double from;
    private final double to;

    EqualGapLine(byte type, byte side, Point location, double start, double end, Object reference, double weight,
            double from, double to) {
        super(type, side, location, start, end, reference, weight);
        this.from = from;
        this.to = to;
    }

    double[] segments(Rectangle bounds) {
        double y = getLocation().y;
        return join(super.segments(bounds), new double[] {from, y, to, y});
    }

    static double[] join(double[] a, double[] b) {
        double[] all = new double[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
