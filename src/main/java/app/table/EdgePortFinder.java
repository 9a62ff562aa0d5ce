/*
 * Finds a port offset on the border of one end node of candidateEdge, given an offset from the
 * node center and a direction. The caller sets candidateEdge before asking; sourceMode picks the
 * source node and otherwise the target node is used. No candidate is returned when the offset
 * point already lies inside the node or when the node's size differs from the layout's. Otherwise
 * the finder steps along the direction to the first point inside the node and intersects the
 * border there.
 */
package app.table;

import app.geom.Point;
import app.graph.Branch;
import app.layout.NodeLayout;
import app.layout.PortCandidateFinder;
import java.awt.geom.Point2D;

final class EdgePortFinder
implements PortCandidateFinder {
    private Graph2DImpl host;
    private boolean sourceMode;
    private boolean targetMode;
    Branch candidateEdge;
    /**
     * Scratch point that findIntersection fills; it is reused on every call.
     */
    Point2D.Double resultPoint = new Point2D.Double();

    /**
     * The second argument sets targetMode and the third sets sourceMode, the reverse of the field
     * order.
     */
    EdgePortFinder(Graph2DImpl host, boolean targetMode, boolean sourceMode) {
        this.host = host;
        this.sourceMode = sourceMode;
        this.targetMode = targetMode;
    }

    public Point getPortCandidate(NodeLayout layout, double cx, double cy, double dx, double dy) {
        boolean $mustdebug = Cell.debugMode;
        Cell node;
        if (this.sourceMode) {
            node = this.host.getNodeRealizer(this.candidateEdge.source());
            if ($mustdebug) {
                node = this.host.getNodeRealizer(this.candidateEdge.target());
            }
        } else {
            node = this.host.getNodeRealizer(this.candidateEdge.target());
        }
        double x = node.getCenterX();
        double y = node.getCenterY();
        if (node.contains(x + cx, y + cy)) {
            return null;
        }
        if (node.getWidth() != layout.getWidth() || node.getHeight() != layout.getHeight()) {
            return null;
        }
        // The walk starts five units behind the offset point and moves in unit steps of the
        // direction, for at most 2 * dmax steps. Example: with center (50,50), offset (30,0) and
        // direction (-1,0), the walk starts at x 85. If contains covers x 40 to 60, the first hit
        // is at step 25 (x 60), and the outside point becomes x 62.
        double mx = x + cx - dx * 5.0;
        double my = y + cy - dy * 5.0;
        double dmax = 10.0 + Math.max(node.getWidth(), node.getHeight());
        double x2 = x;
        double y2 = y;
        boolean found = false;
        double step = 0.0;
        boolean hit;
        // Walks along the direction until the first point inside the node.
        while (true) {
            search: {
                if (step < dmax * 2.0) {
                    double sx = mx + dx * step;
                    double sy = my + dy * step;
                    hit = node.contains(sx, sy);
                    if ($mustdebug) break;
                    if (hit) {
                        x2 = sx;
                        y2 = sy;
                        mx = x2 - dx * 2.0;
                        my = y2 - dy * 2.0;
                        found = true;
                        if (!$mustdebug) break search;
                    }
                    step += 1.0;
                    if (!$mustdebug) continue;
                }
            }
            hit = found;
            break;
        }
        if (hit) {
            // Intersects the border on the segment between the inside hit and the point two units
            // back. In the example the result lies near x 60 and is returned as (10,0) relative to
            // the center; without an intersection, the input offset is returned.
            if (node.findIntersection(x2, y2, mx, my, this.resultPoint)) {
                return new Point(this.resultPoint.x - x, this.resultPoint.y - y);
            }
            return new Point(cx, cy);
        }
        // No hit: in target mode the border point on the ray from the center through the offset is
        // used instead, while source mode yields no candidate.
        if (this.targetMode) {
            if (node.findIntersection(x, y, x + cx, y + cy, this.resultPoint)) {
                return new Point(this.resultPoint.x - x, this.resultPoint.y - y);
            }
            return new Point(cx, cy);
        }
        return null;
    }
}
