package app.table;

import java.util.Map;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphObject;
import app.util.Context;

/**
 * Lets another context copy the inside of a folder for a {@link DelegatingMapper}: the wrapped
 * context makes the copies, and the mapper then carries the folders and inter-edges of the copied
 * part over as it does for its own copies.
 */
class ReentrantWrapper implements Context {
    final Context wrapped;
    private final DelegatingMapper mapper;

    ReentrantWrapper(DelegatingMapper mapper, Context wrapped) {
        this.mapper = mapper;
        this.wrapped = wrapped;
    }

    public Graph createGraph() {
        return wrapped.createGraph();
    }

    public void prepareCopy(Graph source, Graph target) {
        wrapped.prepareCopy(source, target);
    }

    public GraphObject copyNode(Graph target, GraphObject node) {
        return wrapped.copyNode(target, node);
    }

    public Branch copyEdge(Graph target, GraphObject source, GraphObject targetNode, Branch edge) {
        return wrapped.copyEdge(target, source, targetNode, edge);
    }

    public void copyGraphData(Graph source, Graph target, Map nodeMap, Map edgeMap) {
        wrapped.copyGraphData(source, target, nodeMap, edgeMap);
        DelegatingMapper.transferAll(mapper, source, nodeMap, edgeMap);
    }
}
