package app.layout;

import app.graph.EdgeCursor;
import app.graph.Selection;
import app.table.Connector2;

/**
 * Writes a layout result into a graph: the boxes of its nodes and the ends and bends of its
 * edges, after which a configurable edge brings its layout up to date. Nodes and edges without a
 * layout in the result keep their geometry.
 */
public final class LayoutApplier {
    private LayoutApplier() {
    }

    public static void apply(GraphBase graph, LayoutGraph layout) {
        for (Selection nodes = graph.nodes(); nodes.ok(); nodes.next()) {
            NodeLayout from = layout.getNodeLayout(nodes.node());
            if (from != null) {
                NodeLayout to = graph.getNodeLayout(nodes.node());
                to.setSize(from.getWidth(), from.getHeight());
                to.setLocation(from.getX(), from.getY());
            }
        }
        for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
            EdgeLayout from = layout.getEdgeLayout(edges.edge());
            if (from != null) {
                EdgeLayout to = graph.getEdgeLayout(edges.edge());
                to.setSourcePoint(from.getSourcePoint());
                to.setTargetPoint(from.getTargetPoint());
                to.clearBends();
                for (int i = 0; i < from.pointCount(); i++) {
                    to.addPoint(from.getPoint(i).x, from.getPoint(i).y);
                }
                if (to instanceof Connector2) {
                    ((Connector2) to).updateLayout();
                }
            }
        }
    }
}
