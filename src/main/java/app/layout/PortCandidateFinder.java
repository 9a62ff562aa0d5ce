package app.layout;

import app.geom.Point;

/**
 * Proposes where an edge end should meet its node, for a layouter that routes edges.
 */
public interface PortCandidateFinder {

    /**
     * Returns the point, relative to the node's centre, where a path that reaches the node at
     * (cx, cy) relative to its centre, heading in direction (dx, dy), should end; null for no
     * proposal.
     */
    Point getPortCandidate(NodeLayout node, double cx, double cy, double dx, double dy);
}
