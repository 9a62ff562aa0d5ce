/*
 * Holds an edge path as plain values: two end offsets, which start at the origin (the centres of
 * the end nodes), and a list of bends kept in the order they were added, so getPoint's index
 * counts from the source end.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.geom.Point;

/**
 * An edge layout that only holds its two end offsets and its bends.
 */
public class SimpleEdgeLayout implements EdgeLayout {
    private Point sourcePoint = Point.ORIGIN;
    private Point targetPoint = Point.ORIGIN;
    /**
     * Each addPoint call stores a new Point here, and clearBends empties the list.
     */
    private final List points = new ArrayList();

    public Point getSourcePoint() {
        return sourcePoint;
    }

    public Point getTargetPoint() {
        return targetPoint;
    }

    public void setSourcePoint(Point offset) {
        // Keeps the given object itself, without a copy.
        sourcePoint = offset;
    }

    public void setTargetPoint(Point offset) {
        targetPoint = offset;
    }

    public void clearBends() {
        points.clear();
    }

    public int pointCount() {
        return points.size();
    }

    public Point getPoint(int index) {
        return (Point) points.get(index);
    }

    public void addPoint(double x, double y) {
        points.add(new Point(x, y));
    }
}
