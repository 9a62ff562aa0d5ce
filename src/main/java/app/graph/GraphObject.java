package app.graph;

/**
 * A node of a {@link Graph}. A node keeps its outgoing and its incoming edges in two lists, in
 * the order they were connected, and knows its position among the nodes of its graph.
 */
public class GraphObject {
    Graph graph;
    int index;
    /** First and last edge of the outgoing [0] and incoming [1] list. */
    final Branch[] first = new Branch[2];
    final Branch[] last = new Branch[2];
    final int[] degree = new int[2];

    /**
     * Creates a node and appends it to the nodes of the given graph. No event is fired; the
     * graph's creating method fires it once the node is complete.
     */
    protected GraphObject(Graph graph) {
        graph.insertNode(this);
    }

    /** Returns the graph the node belongs to, or null once it has been removed. */
    public Graph getGraph() {
        return graph;
    }

    /** Same as {@link #getGraph()}. */
    public Graph getOwner() {
        return graph;
    }

    /** Returns the position of the node among the nodes of its graph, from 0. */
    public int getIndex() {
        return index;
    }

    /** Same as {@link #getIndex()}. */
    public int index() {
        return index;
    }

    /** Returns the number of edges at the node; a self-loop counts twice. */
    public int degree() {
        return degree[0] + degree[1];
    }

    /** Returns the first outgoing edge, or null. {@link Branch#next()} walks on from it. */
    public Branch getFirstBranch() {
        return first[0];
    }

    /** Returns the first incoming edge, or null. {@link Branch#nextInEdge()} walks on from it. */
    public Branch firstInEdge() {
        return first[1];
    }

    /** Returns the last incoming edge, or null. {@link Branch#previousInEdge()} walks back from it. */
    public Branch lastInEdge() {
        return last[1];
    }

    /** Returns the number of incoming edges. */
    public int inDegree() {
        return degree[1];
    }

    /** Returns a cursor over the outgoing, then the incoming edges of the node. */
    public EdgeCursor edges() {
        return edges(0, 1);
    }

    /** Same as {@link #edges()}. */
    public EdgeCursor getBranches() {
        return edges(0, 1);
    }

    /** Returns a cursor over the outgoing edges of the node. */
    public EdgeCursor outEdges() {
        return edges(0, 0);
    }

    /** Returns a cursor over the incoming edges of the node. */
    public EdgeCursor inEdges() {
        return edges(1, 1);
    }

    private EdgeCursor edges(int fromSide, int toSide) {
        Object[] edges = new Object[fromSide == toSide ? degree[fromSide] : degree()];
        int i = 0;
        for (int side = fromSide; side <= toSide; side++) {
            for (Branch e = first[side]; e != null; e = e.next[side]) {
                edges[i++] = e;
            }
        }
        return new ListCursor.Edges(edges);
    }
}
