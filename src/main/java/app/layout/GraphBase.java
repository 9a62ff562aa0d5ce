package app.layout;

import app.geom.Point;
import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.ItemCursor;
import app.util.Context;
import app.util.GraphDuplicator;

/**
 * A graph whose nodes and edges have a geometry that layouts read and write: a box for each
 * node, a path for each edge, and labels. Subclasses say where the geometry lives and how the
 * graph is copied.
 */
public abstract class GraphBase extends Graph implements LayoutGraph {
    private Context context;
    private EditFactory labelFactory;

    protected GraphBase() {
    }

    /**
     * Creates a graph with copies of the given nodes of another graph and of the edges between
     * them, made by this graph's {@link #getContext() context}.
     */
    protected GraphBase(Graph graph, ItemCursor nodes) {
        new GraphDuplicator(getContext()).copy(graph, nodes, this);
    }

    /** Creates the context that copies graphs of this kind. */
    protected abstract Context createGraphRealizerFactory();

    /** Creates the factory that makes the labels of this graph for layouters. */
    protected abstract EditFactory createEditFactory();

    public EditFactory getLabelFactory() {
        if (labelFactory == null) {
            labelFactory = createEditFactory();
        }
        return labelFactory;
    }

    /** Returns the context that copies graphs of this kind. */
    public Context getContext() {
        if (context == null) {
            context = createGraphRealizerFactory();
        }
        return context;
    }

    public abstract NodeLayout getNodeLayout(GraphObject node);

    public abstract EdgeLayout getEdgeLayout(Branch edge);

    public abstract NodeLabelLayout[] getNodeLabelLayouts(GraphObject node);

    public abstract EdgeLabelLayout[] getEdgeLabelLayouts(Branch edge);

    /** Resets the path of the edge: no bends, and both ends at the centres of their nodes. */
    public void resetEdge(Branch edge) {
        EdgeLayout layout = getEdgeLayout(edge);
        layout.clearBends();
        layout.setSourcePoint(Point.ORIGIN);
        layout.setTargetPoint(Point.ORIGIN);
    }
}
