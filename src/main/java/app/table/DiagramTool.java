/*
 * Builds a GraphOperationDelegate from the source graph, the context and the result graph, and
 * exposes its source and target graphs and its node and edge mapping. Attaching a new graph resets
 * that delegate after the superclass has handled the attach.
 */
package app.table;

/**
 * Abstract base class that keeps a GraphOperationDelegate for its graphs.
 */
abstract class DiagramTool extends SelectionModel {

  final GraphOperationDelegate context;

  DiagramTool(Graph2DImpl delegate, app.util.Context ctx, Graph2DImpl result) {
    super((byte) 2);
    context = new GraphOperationDelegate(delegate, ctx, result);
  }

  public Graph2DImpl getCanvas() {
    return context.sourceGraph;
  }

  public Graph2DImpl getOriginalCanvas() {
    return context.targetGraph;
  }

  public app.graph.GraphObject toLocalNode(
          app.graph.GraphObject globalNode) {
    return context.mapNode(globalNode);
  }

  public app.graph.GraphObject toGlobalNode(
          app.graph.GraphObject localNode) {
    return context.mapNode(localNode);
  }

  public app.graph.Branch toGlobalEdge(
          app.graph.Branch localEdge) {
    return context.mapEdge(localEdge);
  }

  public app.graph.Branch toLocalEdge(
          app.graph.Branch globalEdge) {
    return context.mapEdge(globalEdge);
  }

  /**
   * The superclass handles the attach first, and only then is the delegate reset.
   */
  void onAttach(Graph2DImpl newGraph) {
    super.onAttach(newGraph);
    context.reset();
  }
}
