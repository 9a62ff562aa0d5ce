package graph.style;

/**
 * The routine that arranges the nodes in a table node along its columns; it orders them with a
 * {@link NodeOrderComparator} and reads the columns through a {@link LayoutAccessor}.
 */
final class NodeArranger {
}
