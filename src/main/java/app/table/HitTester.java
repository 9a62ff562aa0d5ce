package app.table;

import java.awt.geom.GeneralPath;

/**
 * Decides whether a point lies on an edge, given the edge realizer, its bend list and its path.
 */
public interface HitTester {

    /** Returns whether (x, y) lies on the edge. */
    boolean containsPoint(Connector3 edge, EdgeLayout layout, GeneralPath path, double x, double y);

    /** Returns 0 when (x, y) misses the edge, otherwise a positive number that tells which part was hit. */
    int locateSide(Connector3 edge, EdgeLayout layout, GeneralPath path, double x, double y);
}
