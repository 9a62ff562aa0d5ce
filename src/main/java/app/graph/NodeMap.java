package app.graph;

/**
 * Values kept for the nodes of a graph.
 */
public interface NodeMap extends ValueAccessor {
}
