package app.table;

/**
 * Abstract base class that keeps a GraphOperationDelegate for its graphs.
 */
abstract class DiagramTool extends SelectionModel {

  /**
   * Canvas access and all local/global node and edge mapping go through this one delegate.
   */
  final GraphOperationDelegate context;

  DiagramTool(Graph2DImpl delegate, app.util.Context ctx, Graph2DImpl result) {
    super((byte) 2);
    context = new GraphOperationDelegate(delegate, ctx, result);
  }

  public Graph2DImpl getCanvas() {
    return context.canvas;
  }

  public Graph2DImpl getOriginalCanvas() {
    return context.originalCanvas;
  }

  public app.graph.GraphObject toLocalNode(
          app.graph.GraphObject globalNode) {
    return context.toLocalNode(globalNode);
  }

  public app.graph.GraphObject toGlobalNode(
          app.graph.GraphObject localNode) {
    return context.toGlobalNode(localNode);
  }

  public app.graph.Branch toGlobalEdge(
          app.graph.Branch localEdge) {
    return context.toGlobalEdge(localEdge);
  }

  public app.graph.Branch toLocalEdge(
          app.graph.Branch globalEdge) {
    return context.toLocalEdge(globalEdge);
  }

  /**
   * The delegate is refreshed after the new graph is attached, so it sees that graph.
   */
  void attach(Graph2DImpl newGraph) {
    super.attach(newGraph);
    context.refresh();
  }
}
