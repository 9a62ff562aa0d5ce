package app.table;

import app.graph.Branch;
import app.graph.GraphObject;

/**
 * An edge of a {@link Graph2DImpl}, which carries its realizer. It is placed in the edge lists of
 * its ends as {@link Branch}'s constructor places it.
 */
final class EdgeImpl extends Branch {

    Connector3 realizer;

    EdgeImpl(Graph2DImpl graph, GraphObject source, Branch sourceRef, GraphObject target, Branch targetRef,
            int sourceDir, int targetDir, Connector3 realizer) {
        super(graph, source, sourceRef, target, targetRef, sourceDir, targetDir);
        this.realizer = realizer;
        realizer.attachTo(this);
    }
}
