package app.graph;

/**
 * A list of edges.
 */
public class EdgeList extends ItemSet {

    public EdgeList() {
    }

    /** Creates a list that holds the given edge. */
    public EdgeList(Branch edge) {
        add(edge);
    }

    /** Returns a cursor over the edges the list holds now. */
    public EdgeCursor edges() {
        return new ListCursor.Edges(toArray());
    }
}
