package app.table;

import app.graph.Graph;
import app.graph.GraphObject;

/**
 * Makes the graphs and nodes of a hierarchy: the inner graph of a folder node, and nodes with
 * their realizers. The hint tells what a graph or node is made for.
 */
public class RealizerFactory {

    /** Creates an empty graph. */
    public Graph createGraph(Object hint) {
        return new Graph2DImpl();
    }

    /** Creates a node in the given graph. */
    public GraphObject createNode(Graph graph, Object hint) {
        return graph.createNode();
    }
}
