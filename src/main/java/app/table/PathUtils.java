package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge realizer: from the point of its source end through its bends to the
 * point of its target end, each end cut back to the border of its node.
 */
final class PathUtils {

    private PathUtils() {
    }

    /**
     * Sets path to straight segments through the points. Returns which ends were cut back to a
     * node border: 1 for the source end, plus 2 for the target end.
     */
    static byte classifyLinear(Connector3 edge, GeneralPath path, Point2D source, Point2D target) {
        double[] p = new double[2 * edge.bendCount() + 4];
        byte sides = clip(edge, source, target, p);
        path.reset();
        path.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            path.lineTo(p[i], p[i + 1]);
        }
        return sides;
    }

    /**
     * Sets path to straight segments that curve round each bend: a segment runs to the point at
     * ratio of the way to the bend, then a curve with the bend as control point leads to the point
     * at 1 - ratio of the way back from the next point. Returns what classifyLinear returns.
     */
    static byte classifySmoothed(Connector3 edge, GeneralPath path, Point2D source, Point2D target, double ratio) {
        double[] p = new double[2 * edge.bendCount() + 4];
        byte sides = clip(edge, source, target, p);
        path.reset();
        path.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length - 2; i += 2) {
            path.lineTo(p[i - 2] + (p[i] - p[i - 2]) * ratio, p[i - 1] + (p[i + 1] - p[i - 1]) * ratio);
            path.quadTo(p[i], p[i + 1], p[i] + (p[i + 2] - p[i]) * (1 - ratio), p[i + 1] + (p[i + 3] - p[i + 1]) * (1 - ratio));
        }
        path.lineTo(p[p.length - 2], p[p.length - 1]);
        return sides;
    }

    /** Fills p with the x and y of the source end, the bends and the target end, cut back as said. */
    private static byte clip(Connector3 edge, Point2D source, Point2D target, double[] p) {
        int n = p.length;
        p[0] = source.getX();
        p[1] = source.getY();
        for (int i = 0; i < edge.bendCount(); i++) {
            p[2 * i + 2] = edge.getBend(i).getX();
            p[2 * i + 3] = edge.getBend(i).getY();
        }
        p[n - 2] = target.getX();
        p[n - 1] = target.getY();
        Point2D.Double cut = new Point2D.Double();
        byte sides = 0;
        if (edge.getSourceCell().findIntersection(p[0], p[1], p[2], p[3], cut)) {
            p[0] = cut.x;
            p[1] = cut.y;
            sides |= 1;
        }
        if (edge.getTargetCell().findIntersection(p[n - 2], p[n - 1], p[n - 4], p[n - 3], cut)) {
            p[n - 2] = cut.x;
            p[n - 1] = cut.y;
            sides |= 2;
        }
        return sides;
    }
}
