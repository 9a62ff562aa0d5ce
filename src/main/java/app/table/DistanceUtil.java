/*
 * Computes Euclidean distances between axis-aligned boxes, rotated rectangles, segments and
 * points. A shape whose up vector is one of the four axis directions is turned into a Box and
 * measured with per-axis gaps. Any other shape first gets a containment test with a 0.001
 * tolerance. If that fails, it becomes a closed polygon whose edges are compared with the box
 * sides or the point, so most paths end in pointToSegmentDistance. The class keeps no state and
 * has no public constructor.
 */
package app.table;

import app.geom.Box;
import app.geom.Point;
import app.geom.Rect;
import app.geom.Segment;

public class DistanceUtil
{
    private DistanceUtil()
    {
    }
    /**
     * Uses exact double comparisons: only the unit up vectors (0,-1), (0,1), (1,0) and (-1,0)
     * count. A vector that is off by rounding, such as (0,-0.9999999), takes the polygon path in
     * the callers.
     */
    private static boolean isAxisAligned(Rect shape)
    {
        return (((shape.getUpX() == 0.0D) && (shape.getUpY() == -1.0D)) || ((shape.getUpX() == 0.0D) && (shape.getUpY() == 1.0D)) || ((shape.getUpX() == -1.0D) && (shape.getUpY() == 0.0D))) || ((shape.getUpX() == 1.0D) && (shape.getUpY() == 0.0D));
    }
    /**
     * Builds a Box from the anchor; for the two horizontal up vectors, width and height are
     * swapped. For example, up (0,-1), anchor (10,20), width 4 and height 3 give Box(10,17,4,3).
     * Any other up vector yields null, so callers test isAxisAligned first.
     */
    private static Box toRectangle(Rect shape)
    {
        double x;
        double y;
        double h;
        double w;
        if ((shape.getUpX() == 0.0D) && (shape.getUpY() == -1.0D))
        {
            x = shape.getAnchorX();
            y = shape.getAnchorY() - shape.getHeight();
            h = shape.getHeight();
            w = shape.getWidth();
        }
        else if ((shape.getUpX() == 0.0D) && (shape.getUpY() == 1.0D))
        {
            x = shape.getAnchorX() - shape.getWidth();
            y = shape.getAnchorY();
            h = shape.getHeight();
            w = shape.getWidth();
        }
        else if ((shape.getUpX() == 1.0D) && (shape.getUpY() == 0.0D))
        {
            x = shape.getAnchorX();
            y = shape.getAnchorY();
            h = shape.getWidth();
            w = shape.getHeight();
        }
        else if ((shape.getUpX() == -1.0D) && (shape.getUpY() == 0.0D))
        {
            x = shape.getAnchorX() - shape.getHeight();
            y = shape.getAnchorY() - shape.getWidth();
            h = shape.getWidth();
            w = shape.getHeight();
        }
        else {
            return null;
        }

        return new Box(x,y,w,h);
    }
    /**
     * For a rotated shape, a box contained in it within the 0.001 threshold is at distance 0.
     * Otherwise the result is the smallest distance between any shape edge and any box side, which
     * is 0 where they cross.
     */
    public static double distanceToShape(Box box, Rect shape)
    {
        if (isAxisAligned(shape))
        {
            Box shapeBox = toRectangle(shape);
            return distanceBetweenRects(box, shapeBox);
        }

        if (Rect.containsBox(shape, box, threshold))
            return 0.0D;

        Point[] polygon = Rect.toPolygon(shape);
        return rectToPolygonDistance(box, polygon);
    }
    /**
     * Returns 0 for intersecting boxes; otherwise it returns the length of the vector of per-axis
     * gaps. Example: (0,0,2,2) and (5,6,1,1) have gaps 3 and 4, so the result is 5. If one gap is
     * 0, the result is the other gap alone.
     */
    public static double distanceBetweenRects(Box first, Box second)
    {
        if (Box.intersects(first, second))
            return 0.0D;

        double gapY = projectedGap(first, second, false);
        double gapX = projectedGap(first, second, true);
        return Math.sqrt(gapY * gapY + gapX * gapX);
    }
    /**
     * Takes each box's interval on x when horizontal is true and on y otherwise, running from the
     * start to the start plus the size.
     */
    private static double projectedGap(Box first, Box second, boolean horizontal)
    {
        double start1 = horizontal ? first.getX() : first.getY();
        double end1 = horizontal ? first.getX() + first.getWidth() : first.getY() + first.getHeight();
        double start2 = horizontal ? second.getX() : second.getY();
        double end2 = horizontal ? second.getX() + second.getWidth() : second.getY() + second.getHeight();
        return axisGap(start1, end1, start2, end2);
    }
    /**
     * The gap is signed: negative when the second interval lies before the first, positive when
     * after, and 0 when they overlap or touch. Example: [0,2] and [5,6] give 3, while [5,6] and
     * [0,2] give -3. The caller squares it.
     */
    private static double axisGap(double start1, double end1, double start2, double end2)
    {
        if (end2 < start1)
            return end2 - start1;
        else if (end1 < start2)
            return start2 - end1;
        else
            return 0.0D;
    }
    /**
     * Intersecting segments are at distance 0. For non-crossing segments, the nearest pair of
     * points includes an endpoint of one of them, so the minimum of the four endpoint-to-segment
     * distances is the distance.
     */
    public static double segmentDistance(Segment first, Segment second)
    {
        if (Segment.intersection(first, second) != null)
            return 0.0D;

        return Math.min(Math.min(Math.min(pointToSegmentDistance(first, second.getStart()),
                        pointToSegmentDistance(first, second.getEnd())),
                pointToSegmentDistance(second, first.getStart())),
                pointToSegmentDistance(second, first.getEnd()));
    }
    /**
     * Builds the box's four sides from its origin upward and rightward. Every polygon edge, with
     * the modulo wrapping the last vertex back to the first, is compared with every side. A
     * four-vertex polygon costs 16 segment tests; an empty polygon returns Double.MAX_VALUE.
     */
    private static double rectToPolygonDistance(Box box, Point[] polygon)
    {
        Point origin = box.getOrigin();
        Point topLeft = new Point(origin.x, origin.y + box.getHeight());
        Point topRight = new Point(topLeft.x + box.getWidth(), topLeft.y);
        Point bottomRight = new Point(topRight.x, origin.y);
        Segment[] sides = { new Segment(origin, topLeft), new Segment(bottomRight, topRight), new Segment(origin, bottomRight), new Segment(topLeft, topRight) };


        double best = Double.MAX_VALUE;
        int i = 0;
        for (int count = polygon.length; i < count; i++)
        {
            Segment edge = new Segment(polygon[i], polygon[((i + 1) % count)]);
            int j = 0;
            for (int sideCount = sides.length; j < sideCount; j++)
            {
                best = Math.min(best, segmentDistance(edge, sides[j]));
            }
        }
        return best;
    }

    /**
     * Follows the same order as distanceToShape, but for a point. Axis-aligned shapes use box
     * distance. A point inside the rotated shape within the threshold gives 0. Otherwise the
     * result is the minimum distance to the polygon edges, taken in closed order.
     */
    public static double pointDistanceToShape(Rect shape, Point point)
    {
        if (isAxisAligned(shape))
        {
            Box box = toRectangle(shape);
            return pointToRectDistance(box, point);
        }

        if (Rect.containsPoint(shape, point, threshold))
            return 0.0D;

        Point[] polygon = Rect.toPolygon(shape);
        double best = Double.MAX_VALUE;
        int i = 0;
        for (int count = polygon.length; i < count; i++)
        {
            best = Math.min(best, pointToSegmentDistance(new Segment(polygon[i], polygon[((i + 1) % count)]), point));
        }
        return best;
    }
    /**
     * Gives 0 when box.contains holds; otherwise the answer is the distance to the nearest of the
     * four sides.
     */
    private static double pointToRectDistance(Box box, Point point)
    {
        if (box.contains(point))
            return 0.0D;

        Point origin = box.getOrigin();
        Point topLeft = new Point(origin.x, origin.y + box.getHeight());
        Point topRight = new Point(topLeft.x + box.getWidth(), topLeft.y);
        Point bottomRight = new Point(topRight.x, origin.y);
        double distance = Double.MAX_VALUE;
        Segment[] sides = { new Segment(origin, topLeft),
                new Segment(bottomRight, topRight),
                new Segment(origin, bottomRight),
                new Segment(topLeft, topRight) };
        for (Segment side : sides)
            distance = Math.min(distance, pointToSegmentDistance(side, point));
        return distance;
    }
    // same computation as Line2D.ptSegDistSq, returned as a distance
    public static double pointToSegmentDistance(Segment segment, Point point)
    {
        double x1 = segment.getStart().x;
        double x2 = segment.getEnd().x;
        double y1 = segment.getStart().y;
        double y2 = segment.getEnd().y;
        double x0 = point.getX();
        double y0 = point.getY();
        double projectedSquared = 0.0D;
        double deltaX = x2 - x1;
        double deltaY = y2 - y1;
        double deltaX0 = x0 - x1;
        double deltaY0 = y0 - y1;
        // When the point projects before the start, the dot product is at most 0, projectedSquared
        // stays 0 and the result is the distance to the start; this includes a zero-length
        // segment, so no division by zero happens. Otherwise the vector is flipped to run from the
        // point to the end. A non-positive dot there means the point lies beyond the end. Example:
        // segment (0,0)-(4,0) and point (2,3) give dot 8, projection 64/16=4, distance
        // sqrt(4+9-4)=3.
        if (deltaX0 * deltaX + deltaY0 * deltaY > 0.0D)
        {
            deltaX0 = deltaX - deltaX0;
            deltaY0 = deltaY - deltaY0;
            double dot = deltaX0 * deltaX + deltaY0 * deltaY;
            if (dot <= 0.0D)
            {
                projectedSquared = 0.0D;
            }
            else
            {
                projectedSquared = dot * dot / (deltaX * deltaX + deltaY * deltaY);
            }
        }


        double distanceSquared = deltaX0 * deltaX0 + deltaY0 * deltaY0 - projectedSquared;
        // Rounding can make the subtraction slightly negative for points on the line; clamping to
        // 0 keeps Math.sqrt from returning NaN.
        if (distanceSquared < 0.0D)
            return 0.0D;
        return Math.sqrt(distanceSquared);
    }
    /**
     * Tolerance passed to the containment tests for rotated shapes.
     */
    private static final double threshold = 1.0E-3D;
}
