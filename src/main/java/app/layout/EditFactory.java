package app.layout;

import app.geom.Rect;
import app.graph.Branch;
import app.graph.GraphObject;

/**
 * Creates, adds and removes the labels of the nodes and edges of a graph for a layout.
 */
public interface EditFactory {

    /** Returns the graph whose labels this factory makes. */
    GraphBase getGraph();

    void addNodeLabel(GraphObject node, NodeLabelLayout label);

    void removeNodeLabel(GraphObject node, NodeLabelLayout label);

    /** Creates a label of the node, not yet added, that takes up the given box. */
    NodeLabelLayout createDefaultNodeLabel(GraphObject node, Rect box);

    NodeLabelLayout createNodeLabel(GraphObject node, Rect box, LabelModel model);

    void addEdgeLabel(Branch edge, EdgeLabelLayout label);

    void removeEdgeLabel(Branch edge, EdgeLabelLayout label);

    /** Creates a label of the edge, not yet added, that takes up the given box. */
    EdgeLabelLayout createDefaultEdgeLabel(Branch edge, Rect box);

    EdgeLabelLayout createEdgeLabel(Branch edge, Rect box, EdgeLabelPlacement model, PreferredPlacement placement);
}
