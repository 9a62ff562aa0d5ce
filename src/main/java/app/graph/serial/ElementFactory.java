package app.graph.serial;

/**
 * Interface for factories to produce the matching GraphElement for a Graph.
 */
public interface ElementFactory
{
  /**
   * Create a GraphElement to match a Graph.
   */
  GraphElement createRoot();

  /**
   * Create a GraphElement to match Nodes.
   * @param parent the parent GraphElement.
   */
  GraphElement createNode(GraphElement parent);

  /**
   * Create a GraphElement to render a Node's visual representation.
   * @param parent the parent GraphElement.
   */
  GraphElement createNodeStyleWriter(GraphElement parent);

  /**
   * Create a GraphElement to write edges.
   * @param parent the parent GraphElement.
   */
  GraphElement createEdgeWriter(GraphElement parent);
}
