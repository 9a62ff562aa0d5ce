package app.util;

import java.util.Map;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphObject;

/**
 * Makes the copies when a graph or a part of it is copied: the new graph, each node and each
 * edge, and the data that goes with them.
 */
public interface Context {

    /** Creates an empty graph of the kind this context copies into. */
    Graph createGraph();

    /** Called once before the first element of source is copied into target. */
    void prepareCopy(Graph source, Graph target);

    /** Creates in target a copy of the given node of another graph. */
    GraphObject copyNode(Graph target, GraphObject node);

    /** Creates in target, between the given copied ends, a copy of the given edge. */
    Branch copyEdge(Graph target, GraphObject source, GraphObject targetNode, Branch edge);

    /**
     * Called once after all elements are copied, with the maps from each original node and edge
     * to its copy.
     */
    void copyGraphData(Graph source, Graph target, Map nodeMap, Map edgeMap);
}
