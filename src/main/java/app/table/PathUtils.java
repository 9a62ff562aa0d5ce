package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the path of an edge realizer: from the point of its source end through its bends to the
 * point of its target end, each end cut back to the border of its node. Also runs a path
 * backwards for the edge painters.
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

    /**
     * Cuts the ends of the path back to the borders of the edge's nodes: the first point moves to
     * where the path leaves the source node, the last to where it meets the target node.
     */
    static void adjust(Connector3 edge, GeneralPath path) {
        List segments = new ArrayList();
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            double[] c = new double[7];
            c[6] = it.currentSegment(c);
            segments.add(c);
        }
        if (segments.size() < 2) {
            return;
        }
        double[] first = (double[]) segments.get(0);
        double[] second = (double[]) segments.get(1);
        double[] last = (double[]) segments.get(segments.size() - 1);
        int end = last[6] == PathIterator.SEG_CUBICTO ? 4 : last[6] == PathIterator.SEG_QUADTO ? 2 : 0;
        double[] before = end > 0 ? last : (double[]) segments.get(segments.size() - 2);
        int previous = end > 0 ? end - 2 : before[6] == PathIterator.SEG_CUBICTO ? 4 : before[6] == PathIterator.SEG_QUADTO ? 2 : 0;
        Point2D.Double cut = new Point2D.Double();
        if (edge.getSourceCell().findIntersection(first[0], first[1], second[0], second[1], cut)) {
            first[0] = cut.x;
            first[1] = cut.y;
        }
        if (edge.getTargetCell().findIntersection(last[end], last[end + 1], before[previous], before[previous + 1], cut)) {
            last[end] = cut.x;
            last[end + 1] = cut.y;
        }
        path.reset();
        for (int i = 0; i < segments.size(); i++) {
            double[] c = (double[]) segments.get(i);
            switch ((int) c[6]) {
            case PathIterator.SEG_MOVETO: path.moveTo(c[0], c[1]); break;
            case PathIterator.SEG_LINETO: path.lineTo(c[0], c[1]); break;
            case PathIterator.SEG_QUADTO: path.quadTo(c[0], c[1], c[2], c[3]); break;
            case PathIterator.SEG_CUBICTO: path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
            default: path.closePath();
            }
        }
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

    /**
     * Returns the path run backwards, from its end to its start, so that dashes start at the
     * target end. Only the first subpath is kept.
     */
    static GeneralPath reverse(GeneralPath path) {
        ArrayList segments = new ArrayList();
        double[] start = null;
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                if (start != null) {
                    break;
                }
                start = new double[] {c[0], c[1]};
            } else if (type != PathIterator.SEG_CLOSE) {
                int n = type == PathIterator.SEG_LINETO ? 2 : type == PathIterator.SEG_QUADTO ? 4 : 6;
                double[] points = new double[n];
                System.arraycopy(c, 0, points, 0, n);
                segments.add(points);
            }
        }
        GeneralPath result = new GeneralPath(path.getWindingRule());
        if (start == null) {
            return result;
        }
        // Each segment ends where the next one starts; run backwards, it ends at the end point of
        // the segment before it, and its control points come in reverse order.
        double[] last = segments.isEmpty() ? start : (double[]) segments.get(segments.size() - 1);
        result.moveTo((float) last[last.length - 2], (float) last[last.length - 1]);
        for (int i = segments.size() - 1; i >= 0; i--) {
            double[] p = (double[]) segments.get(i);
            double[] to = i == 0 ? start : (double[]) segments.get(i - 1);
            float x = (float) to[to.length - 2];
            float y = (float) to[to.length - 1];
            if (p.length == 2) {
                result.lineTo(x, y);
            } else if (p.length == 4) {
                result.quadTo((float) p[0], (float) p[1], x, y);
            } else {
                result.curveTo((float) p[2], (float) p[3], (float) p[0], (float) p[1], x, y);
            }
        }
        return result;
    }
}
