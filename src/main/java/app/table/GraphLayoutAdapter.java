package app.table;

import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.EditFactory;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;

/**
 * A layout result seen over a graph: the nodes, edges and data are the graph's as they are now,
 * the geometry is the result's, and an element the result does not know has no layout.
 */
final class GraphLayoutAdapter implements LayoutGraph {
    private final Graph2DImpl graph;
    private final LayoutGraph layout;

    GraphLayoutAdapter(Graph2DImpl graph, LayoutGraph layout) {
        this.graph = graph;
        this.layout = layout;
    }

    public Selection nodes() {
        return graph.nodes();
    }

    public EdgeCursor edges() {
        return graph.edges();
    }

    public int edgeCount() {
        return graph.edgeCount();
    }

    public DataProvider getDataProvider(Object key) {
        return graph.getDataProvider(key);
    }

    public NodeLayout getNodeLayout(GraphObject node) {
        return layout.getNodeLayout(node);
    }

    public EdgeLayout getEdgeLayout(Branch edge) {
        return layout.getEdgeLayout(edge);
    }

    public NodeLabelLayout[] getNodeLabelLayouts(GraphObject node) {
        return layout.getNodeLabelLayouts(node);
    }

    public EdgeLabelLayout[] getEdgeLabelLayouts(Branch edge) {
        return layout.getEdgeLabelLayouts(edge);
    }

    public EditFactory getLabelFactory() {
        return layout.getLabelFactory();
    }
}
