package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.geom.Point;
import app.graph.Branch;

/**
 * The edges whose ends share one node port during a layout, kept apart by the end that lies on
 * the port, and the one location, as an offset from the node's centre, that all those ends get.
 */
final class PortGroup {
    private final List sourceEdges = new ArrayList();
    private final List targetEdges = new ArrayList();
    private Point location;

    /** Returns whether no edge has joined the group yet. */
    boolean isEmpty() {
        return sourceEdges.isEmpty() && targetEdges.isEmpty();
    }

    /** Returns whether every edge of the group is a self-loop. */
    boolean hasOnlySelfLoops() {
        for (Iterator it = sourceEdges.iterator(); it.hasNext();) {
            if (!((Branch) it.next()).isSelfLoop()) {
                return false;
            }
        }
        for (Iterator it = targetEdges.iterator(); it.hasNext();) {
            if (!((Branch) it.next()).isSelfLoop()) {
                return false;
            }
        }
        return true;
    }

    Point getLocation() {
        return location;
    }

    void setLocation(Point location) {
        this.location = location;
    }

    /** Adds an edge whose source end lies on the port. */
    void addSourceEdge(Branch edge) {
        sourceEdges.add(edge);
    }

    /** Adds an edge whose target end lies on the port. */
    void addTargetEdge(Branch edge) {
        targetEdges.add(edge);
    }

    Iterator sourceEdges() {
        return sourceEdges.iterator();
    }

    Iterator targetEdges() {
        return targetEdges.iterator();
    }
}
