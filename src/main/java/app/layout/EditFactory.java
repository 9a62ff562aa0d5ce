package app.layout;

/**
 * Creates, adds and removes the labels of the nodes and edges of a graph for a layout.
 */
public interface EditFactory {
}
