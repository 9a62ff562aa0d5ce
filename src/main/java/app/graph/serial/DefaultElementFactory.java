package app.graph.serial;

/**
 * Default ElementFactory that creates Graph, NodeElement, EdgeStyleElement
 * and basic EdgeWriter objects.
 */
public class DefaultElementFactory implements ElementFactory {

  /**
   * Create a GraphElement writing edges.
   */
  public GraphElement createEdgeWriter(GraphElement ge) {
    return new EdgeWriter(new EdgeStyleWriter(), new EdgeLabelWriter());
  }

  /**
   * Create the root GraphElement.
   */
  public GraphElement createRoot() {
    Graph graph = new Graph();
    graph.setNode(createNode(graph));

    return graph;
  }

  /**
   * Create a GraphElement creating nodes.
   */
  public GraphElement createNode(GraphElement ge) {
    NodeElement node = new NodeElement();
    // the style writer is created before the edge writer
    GraphElement styleWriter = createEdgeStyleWriter(node);
    node.setEdgeWriter(createEdgeWriter(node));
    node.setEdgeStyleWriter(styleWriter);

    return node;
  }

  /**
   * Create a GraphElement creating node styles.
   */
  public GraphElement createEdgeStyleWriter(GraphElement ge) {
    return new EdgeStyleElement(
      new GraphMLNodeWriter(), new NodeLabelWriter());
  }
}
