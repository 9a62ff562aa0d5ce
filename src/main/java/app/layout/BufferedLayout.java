package app.layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * A layout graph over the nodes, edges and data of a graph whose geometry is a copy: a layouter
 * that runs on it leaves the graph as it is, and its result can then be applied to the graph or
 * shown by an animation. Nodes and edges added to the graph later have no layout here; labels
 * are the graph's own.
 */
public class BufferedLayout implements LayoutGraph {
    private final GraphBase graph;
    private final Map nodeLayouts = new HashMap();
    private final Map edgeLayouts = new HashMap();

    /** Copies the geometry that the graph's nodes and edges have now. */
    public BufferedLayout(GraphBase graph) {
        this.graph = graph;
        for (Selection nodes = graph.nodes(); nodes.ok(); nodes.next()) {
            NodeLayout from = graph.getNodeLayout(nodes.node());
            SimpleNodeLayout to = new SimpleNodeLayout();
            to.setLocation(from.getX(), from.getY());
            to.setSize(from.getWidth(), from.getHeight());
            nodeLayouts.put(nodes.node(), to);
        }
        for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
            EdgeLayout from = graph.getEdgeLayout(edges.edge());
            SimpleEdgeLayout to = new SimpleEdgeLayout();
            to.setSourcePoint(from.getSourcePoint());
            to.setTargetPoint(from.getTargetPoint());
            for (int i = 0; i < from.pointCount(); i++) {
                to.addPoint(from.getPoint(i).x, from.getPoint(i).y);
            }
            edgeLayouts.put(edges.edge(), to);
        }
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
        return (NodeLayout) nodeLayouts.get(node);
    }

    public EdgeLayout getEdgeLayout(Branch edge) {
        return (EdgeLayout) edgeLayouts.get(edge);
    }

    public NodeLabelLayout[] getNodeLabelLayouts(GraphObject node) {
        return graph.getNodeLabelLayouts(node);
    }

    public EdgeLabelLayout[] getEdgeLabelLayouts(Branch edge) {
        return graph.getEdgeLabelLayouts(edge);
    }

    public EditFactory getLabelFactory() {
        return graph.getLabelFactory();
    }
}
