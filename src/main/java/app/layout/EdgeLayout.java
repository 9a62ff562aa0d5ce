package app.layout;

import app.geom.Point;

/**
 * The path of an edge as a layout sees it: its end points, given as offsets from the centres of
 * its end nodes, and its bends.
 */
public interface EdgeLayout {

    Point getSourcePoint();

    Point getTargetPoint();

    void setSourcePoint(Point offset);

    void setTargetPoint(Point offset);

    /** Removes all bends. */
    void clearBends();

    /** Returns the number of bends. */
    int pointCount();

    /** Returns the bend at the given index, counted from the source end. */
    Point getPoint(int index);

    /** Adds a bend at (x, y) after the last one. */
    void addPoint(double x, double y);
}
