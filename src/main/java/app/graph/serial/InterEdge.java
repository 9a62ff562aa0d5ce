package app.graph.serial;

/**
 * An inter-edge of a written graph: the index of the edge that stands for it at a folder node,
 * and the ids of the nodes it really connects, as {@link HierarchyEdgeWriter#buildNodeId} builds
 * them.
 */
public class InterEdge {

    final int edge;
    final String source;
    final String target;

    public InterEdge(int edge, String source, String target) {
        this.edge = edge;
        this.source = source;
        this.target = target;
    }
}
