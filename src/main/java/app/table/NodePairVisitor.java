package app.table;

import java.util.List;

import app.graph.GraphObject;

/**
 * Visits the pairs of a list of nodes. Each pair whose vertical extents overlap is handed on with
 * that shared extent, once, in list order.
 */
abstract class NodePairVisitor {

    void visitPairs(Graph2DImpl graph, List nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            GraphObject a = (GraphObject) nodes.get(i);
            Cell ca = graph.getNodeRealizer(a);
            for (int j = i + 1; j < nodes.size(); j++) {
                GraphObject b = (GraphObject) nodes.get(j);
                Cell cb = graph.getNodeRealizer(b);
                double top = Math.max(ca.getY(), cb.getY());
                double bottom = Math.min(ca.getY() + ca.getHeight(), cb.getY() + cb.getHeight());
                if (top < bottom) {
                    addSnapLines(a, b, true, top, bottom);
                }
            }
        }
    }

    /**
     * Adds the snap lines of the pair; [top, bottom] is the extent they share, nodeLayout tells
     * that the lines come from the nodes' boxes.
     */
    protected abstract void addSnapLines(GraphObject source, GraphObject target, boolean nodeLayout, double top,
            double bottom);
}
