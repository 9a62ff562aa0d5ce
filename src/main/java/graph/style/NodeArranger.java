package graph.style;

/**
 * The type that the constructor of {@link NodeOrderComparator} takes and keeps. It holds no
 * state and does no work: the comparator orders the nodes by the coordinates in its graph.
 */
final class NodeArranger {
}
