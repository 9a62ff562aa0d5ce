package app.graph;

/**
 * A directed edge of a {@link Graph}, from a source node to a target node. It stands in the
 * outgoing list of its source and in the incoming list of its target.
 */
public class Branch {
    Graph graph;
    int index;
    /** Source [0] and target [1]. */
    final GraphObject[] end = new GraphObject[2];
    /** Neighbours in the source's outgoing list [0] and the target's incoming list [1]. */
    final Branch[] next = new Branch[2];
    final Branch[] prev = new Branch[2];

    /**
     * Creates an edge from source to target and adds it to the given graph. The edge goes into
     * the source's outgoing list after (sourceDir 0) or before (sourceDir 1) the outgoing edge
     * sourceRef, and into the target's incoming list after (targetDir 0) or before (targetDir 1)
     * the incoming edge targetRef. A null reference stands for the end (0) or the start (1) of
     * the list. No event is fired; the graph's creating method fires it once the edge is complete.
     */
    protected Branch(Graph graph, GraphObject source, Branch sourceRef, GraphObject target,
            Branch targetRef, int sourceDir, int targetDir) {
        end[0] = source;
        end[1] = target;
        graph.insertEdge(this, sourceRef, sourceDir, targetRef, targetDir);
    }

    /** Returns the graph the edge belongs to, or null once it has been removed. */
    public Graph getGraph() {
        return graph;
    }

    /** Returns the position of the edge among the edges of its graph, from 0. */
    public int getIndex() {
        return index;
    }

    public GraphObject getSource() {
        return end[0];
    }

    public GraphObject getTarget() {
        return end[1];
    }

    /** Same as {@link #getSource()}. */
    public GraphObject source() {
        return end[0];
    }

    /** Same as {@link #getTarget()}. */
    public GraphObject target() {
        return end[1];
    }

    /** Returns the end of the edge that is not the given one. */
    public GraphObject opposite(GraphObject node) {
        return node == end[0] ? end[1] : end[0];
    }

    public boolean isSelfLoop() {
        return end[0] == end[1];
    }

    /** Returns the next incoming edge of the target, or null after the last one. */
    public Branch nextInEdge() {
        return next[1];
    }

    /** Returns the previous incoming edge of the target, or null before the first one. */
    public Branch previousInEdge() {
        return prev[1];
    }

    /** Returns the next outgoing edge of the source, or null after the last one. */
    public Branch next() {
        return next[0];
    }
}
