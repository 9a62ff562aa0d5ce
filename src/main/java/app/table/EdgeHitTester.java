package app.table;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Tests whether a given edge is being hit at a certain position.
 */
public class EdgeHitTester implements HitTester {

  /**
   * Tests whether the given coordinates are located over the specified edge.
   * Points closer than 5 to the source or target point of the edge do not
   * count as a hit.
   *
   * @param edge the specified edge
   * @param layout the layout of the specified edge
   * @param edgePath the path of the specified edge
   * @param x the X offset of the point
   * @param y the Y offset of the point
   * @return <code>true</code> if the coordinates are located over the specified edge;
   * <code>false</code> otherwise
   */
  public boolean containsPoint(Connector3 edge, EdgeLayout layout, GeneralPath edgePath, double x, double y) {
    // An invisible edge never counts as hit, whatever the geometry says.
    if (edge.isVisible()) {
      boolean result = this.locateSide(edge, layout, edgePath, x, y) > 0;

      if (result) {
        // 25.0 is 5 squared, so points within 5 of either end point are rejected even over a hit
        // segment; distanceSq avoids a square root.
        if (edge.getSourceIntersection().distanceSq(x, y) < 25.0) {
          return false;
        }
        return edge.getTargetIntersection().distanceSq(x, y) >= 25.0 && result;
      }
      return result;
    }

    return false;
  }

  /**
   * Returns 0 for a miss. Otherwise a self-loop with one bend returns 1 or 2 for the side of the
   * hit. Any other edge returns the 1-based segment index, counted from the first layout point.
   * Example: with two leading points inside the source node, the first checked segment reports 3.
   */
  public int locateSide(
          Connector3 edge,
          EdgeLayout layout,
          GeneralPath edgePath,
          double x,
          double y
  ) {
    int result = 0;

    app.graph.Branch box = edge.getEdge();
    // A self-loop with exactly one bend is treated as a ring through the source port and that
    // bend.
    if (box != null && box.isSelfLoop() && layout.size() == 1) {
      Cell realizer = ((Graph2DImpl) box.getGraph()).getNodeRealizer(box
              .getSource());
      // Points over the node itself never hit the loop.
      if (realizer.contains(x, y)) {
        return 0;
      }
      PathPoint p = layout.firstPoint();
      double px = p.getX();
      double py = p.getY();
      Point2D.Double end = new Point2D.Double(px, py);
      double s_x = edge.getSourcePort().getX(realizer);
      double s_y = edge.getSourcePort().getY(realizer);
      Point2D.Double start = new Point2D.Double(s_x, s_y);
      double distance = start.distance(end);
      // r is a diameter. Example: distance 40 gives an outer circle of 50 and an inner circle of
      // 30, a band 5 wide on each side.
      double r = distance + 10;
      double cx = (px + s_x) / 2.;
      double cy = (py + s_y) / 2.;
      Ellipse2D.Double e = new Ellipse2D.Double(cx - r / 2., cy - r / 2., r, r);
      if (e.contains(x, y)) {
        // At distance 10 or less there is no inner circle, and the whole disc counts.
        r = distance > 10 ? distance - 10 : 0.0;
        if (r > 0) {
          Ellipse2D.Double s = new Ellipse2D.Double(cx - r / 2., cy - r / 2., r, r);
          if (s.contains(x, y)) {
            return 0;
          }
        }
        // The sign of this cross product tells which side of the port-to-bend line the point is
        // on.
        result = (x - s_x) * (py - s_y) + (y - s_y) * (s_x - px) < 0.0 ? 1
                : 2;
      }
    } else {
      Point2D prev = edge.getSourceIntersection();
      double lastX = prev.getX();
      double lastY = prev.getY();
      double currentX;
      double currentY;

      ArrayList points = new ArrayList();
      // Starting after the skipped leading points keeps the index aligned with the full layout.
      result = countInsideLeading(edge, layout, points) + 1;

      for (Iterator it = points.iterator(); it.hasNext(); ) {
        PathPoint p = (PathPoint) it.next();
        currentX = p.getX();
        currentY = p.getY();
        double distSq = Line2D.ptSegDistSq(lastX, lastY, currentX,
                currentY, x, y);
        if (distSq < 25.0) {
          return result;
        }
        result++;
        lastX = currentX;
        lastY = currentY;
      }

      prev = edge.getTargetIntersection();
      double endX = prev.getX();
      double endY = prev.getY();
      // If every point was stripped, this is the straight source-to-target segment.
      if (Line2D.ptSegDistSq(lastX, lastY, endX, endY, x, y) < 25.0) {
        return result;
      }
      return 0;
    }

    return result;
  }

  /**
   * Copies the path points into <code>points</code> without the leading points inside
   * the source node and the trailing points inside the target node.
   *
   * @return the number of leading points that were removed
   */
  private static int countInsideLeading(
          Connector3 edge, EdgeLayout layout, ArrayList points) {
    int removed = 0;
    points.clear();
    points.addAll(layout);

    Cell hitNode = edge.getSourceCell();
    PathPoint p;
    // Strips only from the front and stops at the first point outside the node, so inner points
    // inside the node are kept.
    while (!points.isEmpty()) {
      p = (PathPoint) points.get(0);
      if (hitNode.contains(p.getX(), p.getY())) {
        points.remove(p);
        removed++;
      } else {
        break;
      }
    }
    // Reversing lets the same front-stripping loop drop trailing points; these are not counted.
    // The second reverse restores the order.
    Collections.reverse(points);

    hitNode = edge.getTargetCell();
    while (!points.isEmpty()) {
      p = (PathPoint) points.get(0);
      if (hitNode.contains(p.getX(), p.getY())) {
        points.remove(p);
      } else {
        break;
      }
    }
    Collections.reverse(points);

    return removed;
  }

}
