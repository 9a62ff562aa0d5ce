package app.layout;

import app.geom.Point;
import app.geom.Range;
import app.geom.Rect;

/**
 * Places an edge label at one of nine positions around the middle of the edge's path: the
 * parameter p is a Byte whose column p % 3 puts the label left of, on or right of the middle and
 * whose row p / 3 puts it above, on or below it. Position 4 is centred on the middle.
 */
public class DefaultEdgeLabelModel implements EdgeLabelPlacement {

    private static final Byte CENTER = Byte.valueOf((byte) 4);

    public Object createDefaultState() {
        return CENTER;
    }

    public Rect computePosition(Range size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object param) {
        Point m = middle(edge, source, target);
        return DefaultNodeLabelModel.place(m.x - size.width, m.y - size.height, size.width / 2,
                size.height / 2, size.width, size.height, ((Byte) param).byteValue());
    }

    public Object createInitialValue(Rect box, EdgeLayout edge, NodeLayout source, NodeLayout target) {
        Point m = middle(edge, source, target);
        return DefaultNodeLabelModel.nearest(m.x - box.getWidth(), m.y - box.getHeight(),
                box.getWidth() / 2, box.getHeight() / 2, box);
    }

    /** Returns the point halfway along the path from the source end through the bends to the target end. */
    private static Point middle(EdgeLayout edge, NodeLayout source, NodeLayout target) {
        int n = edge.pointCount();
        Point[] points = new Point[n + 2];
        points[0] = end(source, edge.getSourcePoint());
        for (int i = 0; i < n; i++) {
            points[i + 1] = edge.getPoint(i);
        }
        points[n + 1] = end(target, edge.getTargetPoint());
        double length = 0;
        for (int i = 1; i < points.length; i++) {
            length += Point.distance(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y);
        }
        double rest = length / 2;
        for (int i = 1; i < points.length; i++) {
            Point a = points[i - 1], b = points[i];
            double d = Point.distance(a.x, a.y, b.x, b.y);
            if (d >= rest && d > 0) {
                return new Point(a.x + (b.x - a.x) * rest / d, a.y + (b.y - a.y) * rest / d);
            }
            rest -= d;
        }
        return points[0];
    }

    private static Point end(NodeLayout node, Point offset) {
        return new Point(node.getX() + node.getWidth() / 2 + offset.x, node.getY() + node.getHeight() / 2 + offset.y);
    }
}
