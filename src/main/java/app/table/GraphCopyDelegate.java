/*
 * Forwards every call to a wrapped context, and records how node and edge copies relate to their
 * originals. copyNode stores each copy in both directions, in reverseNodes and forwardNodes.
 * copyEdge maps each copy to targetEdge in reverseEdges and adds the copy to edgeSet. The maps and
 * the edge list come from the constructor's caller, who keeps references to them and can read this
 * bookkeeping once the copy is done.
 */
package app.table;

import java.util.Map;

class GraphCopyDelegate implements app.util.Context {

  private app.util.Context source;
  private Map reverseNodes;
  private Map forwardNodes;
  private Map reverseEdges;
  private app.graph.EdgeList edgeSet;

  GraphCopyDelegate(app.util.Context delegate, app.graph.EdgeList edgeSet, Map reverseNodes,
          Map forwardNodes, Map reverseEdges) {
    source = delegate;
    this.reverseNodes = reverseNodes;
    this.forwardNodes = forwardNodes;
    this.reverseEdges = reverseEdges;
    this.edgeSet = edgeSet;
  }

  public app.graph.Branch copyEdge(app.graph.Graph sourceGraph,
          app.graph.GraphObject sourceEdge, app.graph.GraphObject targetGraph,
          app.graph.Branch targetEdge) {
    app.graph.Branch result = source.copyEdge(sourceGraph, sourceEdge, targetGraph, targetEdge);
    // The key is the new edge, and the value is the targetEdge argument, not sourceEdge.
    reverseEdges.put(result, targetEdge);
    edgeSet.add(result);
    return result;
  }

  public app.graph.GraphObject copyNode(app.graph.Graph sourceGraph,
          app.graph.GraphObject sourceNode) {
    app.graph.GraphObject result = source.copyNode(sourceGraph, sourceNode);
    // If one node is copied twice, its forwardNodes entry is overwritten by the later copy, while
    // reverseNodes keeps entries for both copies.
    reverseNodes.put(result, sourceNode);
    forwardNodes.put(sourceNode, result);
    return result;
  }

  public app.graph.Graph createGraph() {
    return source.createGraph();
  }

  public void copyGraphData(app.graph.Graph sourceGraph, app.graph.Graph targetGraph,
          Map sourceItems, Map targetItems) {
    source.copyGraphData(sourceGraph, targetGraph, sourceItems, targetItems);
  }

  public void prepareCopy(app.graph.Graph sourceGraph, app.graph.Graph targetGraph) {
    source.prepareCopy(sourceGraph, targetGraph);
  }
}
