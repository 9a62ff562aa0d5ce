package app.graph;

/**
 * Values kept for the edges of a graph.
 */
public interface EdgeMap extends ValueAccessor {
}
