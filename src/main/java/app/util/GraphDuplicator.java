package app.util;

import java.util.HashMap;
import java.util.Map;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.ItemCursor;

/**
 * Copies graphs, or some of their nodes with the edges between them, through a {@link Context}
 * that makes each copy.
 */
public class GraphDuplicator {
    private Context context;

    public GraphDuplicator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Copies every node and edge of source into target. */
    public void copy(Graph source, Graph target) {
        copy(source, source.nodes(), target);
    }

    /**
     * Copies the given nodes of source, and the edges of source whose ends are both among them,
     * into target, keeping their order.
     */
    public void copy(Graph source, ItemCursor nodes, Graph target) {
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        context.prepareCopy(source, target);
        for (nodes.reset(); nodes.hasNext(); nodes.advance()) {
            GraphObject node = (GraphObject) nodes.current();
            nodeMap.put(node, context.copyNode(target, node));
        }
        for (EdgeCursor edges = source.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            GraphObject sourceCopy = (GraphObject) nodeMap.get(edge.getSource());
            GraphObject targetCopy = (GraphObject) nodeMap.get(edge.getTarget());
            if (sourceCopy != null && targetCopy != null) {
                edgeMap.put(edge, context.copyEdge(target, sourceCopy, targetCopy, edge));
            }
        }
        context.copyGraphData(source, target, nodeMap, edgeMap);
    }
}
