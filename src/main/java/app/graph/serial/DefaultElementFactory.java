package app.graph.serial;

/**
 * Default ElementFactory that creates Graph, NodeElement, EdgeStyleElement
 * and basic EdgeWriter objects.
 */
public class DefaultElementFactory implements ElementFactory {

  /**
   * Create a GraphElement writing edges.
   */
  public GraphElement createEdgeWriter(GraphElement parent) {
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
  public GraphElement createNode(GraphElement parent) {
    NodeElement node = new NodeElement();
    // the style writer is created before the edge writer
    GraphElement styleWriter = createNodeStyleWriter(node);
    node.setEdgeWriter(createEdgeWriter(node));
    node.setNodeStyleWriter(styleWriter);

    return node;
  }

  /**
   * Create a GraphElement creating node styles.
   */
  public GraphElement createNodeStyleWriter(GraphElement parent) {
    return new EdgeStyleElement(
      new GraphMLNodeWriter(), new NodeLabelWriter());
  }
}
