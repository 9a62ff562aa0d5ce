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
}
