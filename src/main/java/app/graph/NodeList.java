package app.graph;

/**
 * A list of nodes.
 */
public class NodeList extends ItemSet {

    public NodeList() {
    }

    /** Creates a list that holds the given node. */
    public NodeList(GraphObject node) {
        add(node);
    }

    /** Creates a list of the nodes the cursor walks, from its current position on. */
    public NodeList(ItemCursor nodes) {
        for (; nodes.hasNext(); nodes.advance()) {
            add(nodes.current());
        }
    }

    public GraphObject first() {
        return (GraphObject) super.first();
    }

    /** Returns a cursor over the nodes the list holds now. */
    public Selection nodes() {
        return new ListCursor.Nodes(toArray());
    }

    /** Same as {@link #nodes()}. */
    public Selection selection() {
        return nodes();
    }
}
