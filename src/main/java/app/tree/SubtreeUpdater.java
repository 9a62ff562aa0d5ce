/*
 * Reacts to a change of an edge's end nodes in a Graph2DImpl. It recomputes the edge's path and
 * resets the edge when it is visible, its source moved and it was not a self-loop before. It also
 * moves the port offset of each end that actually changed back to the origin.
 */
package app.tree;

import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.HierarchyListener;
import app.graph.Branch;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.GraphObject;
import app.geom.Point;

/**
 * Updates the realizer of an edge after its end nodes have changed.
 */
public class SubtreeUpdater implements HierarchyListener {
    /**
     * {@inheritDoc}
     */
    public void onRealizerChanged(Branch edge, boolean sourceMoved, GraphObject oldSource, GraphObject oldTarget) {
        Graph owner = edge.getGraph();
        if (owner != null && owner instanceof Graph2DImpl) {
            Graph2DImpl graph = (Graph2DImpl) owner;
            Sequence layout = Sequence.forGraph(owner);
            boolean hiddenEdge = layout.isEdgeHidden(edge);
            // Ends are compared by identity with the current source and target, so an end that
            // stayed the same keeps its port offset.
            boolean sourceChanged = oldSource != edge.getSource();
            boolean targetChanged = oldTarget != edge.getTarget();
            // The realizer is fetched before the path update, and the port resets below act on
            // this instance.
            Connector3 oldRealizer = graph.getEdgeRealizer(edge);
            graph.updateEdgePath(new EdgeList(edge).edges());
            // The check oldSource != oldTarget skips edges that were self-loops before the change.
            if (!hiddenEdge && sourceMoved && oldSource != oldTarget) {
                graph.resetEdge(edge);
            }
            // Reset the port offsets of the changed end points
            if (sourceChanged) {
                oldRealizer.setSourcePoint(Point.ORIGIN);
            }
            if (targetChanged) {
                oldRealizer.setTargetPoint(Point.ORIGIN);
            }
        }
    }
}
