package app.table;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphObject;
import app.graph.Selection;
import app.util.Context;

/**
 * Copies nodes and edges of a source graph into a target graph through a context, and keeps
 * each copy with the element it was made from, so that either is found from the other until
 * {@link #reset()}.
 */
class GraphOperationDelegate {
    final Graph2DImpl sourceGraph;
    final Graph2DImpl targetGraph;
    /** Each original node to its copy, and each copy to its original. */
    private final Map nodes = new HashMap();
    /** The same for edges. */
    private final Map edges = new HashMap();
    private final EdgeList copiedEdges = new EdgeList();
    private final Context context;

    GraphOperationDelegate(Graph2DImpl sourceGraph, Context context, Graph2DImpl targetGraph) {
        this.sourceGraph = sourceGraph;
        this.targetGraph = targetGraph;
        this.context = new GraphCopyDelegate(context, copiedEdges, nodes, nodes, edges);
    }

    /** Copies the node into the target graph and returns the copy. */
    GraphObject copyNode(GraphObject node) {
        return context.copyNode(targetGraph, node);
    }

    /** Copies the edge between the copies of its ends and returns the copy. */
    Branch copyEdge(Branch edge) {
        Branch copy = context.copyEdge(targetGraph, mapNode(edge.getSource()), mapNode(edge.getTarget()), edge);
        edges.put(edge, copy);
        return copy;
    }

    /** Returns the copy of an original node, or the original of a copy; else null. */
    GraphObject mapNode(GraphObject node) {
        return (GraphObject) nodes.get(node);
    }

    /** Returns the copy of an original edge, or the original of a copy; else null. */
    Branch mapEdge(Branch edge) {
        return (Branch) edges.get(edge);
    }

    /** Forgets the copies made so far. */
    void reset() {
        nodes.clear();
        edges.clear();
        copiedEdges.clear();
    }

    /**
     * Copies those of the given nodes and edges that belong to the source graph, in the order of
     * that graph, into the target graph; the edges must run between the given nodes.
     */
    void copy(Set nodeSet, Set edgeSet) {
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        context.prepareCopy(sourceGraph, targetGraph);
        for (Selection s = sourceGraph.nodes(); s.hasNext(); s.advance()) {
            if (nodeSet.contains(s.current())) {
                nodeMap.put(s.current(), copyNode(s.current()));
            }
        }
        for (EdgeCursor c = sourceGraph.edges(); c.hasNext(); c.advance()) {
            if (edgeSet.contains(c.current())) {
                edgeMap.put(c.current(), copyEdge(c.current()));
            }
        }
        context.copyGraphData(sourceGraph, targetGraph, nodeMap, edgeMap);
    }
}
