package app.graph;

/**
 * A cursor over the items that a list or a graph held when the cursor was made. Later changes
 * to the list do not reach it, so items may be removed from the graph while it is walked.
 */
class ListCursor implements ItemCursor {
    private final Object[] items;
    private int pos;

    ListCursor(Object[] items) {
        this.items = items;
    }

    public boolean hasNext() {
        return pos >= 0 && pos < items.length;
    }

    public Object current() {
        return items[pos];
    }

    public void advance() {
        pos++;
    }

    public void moveBack() {
        pos--;
    }

    public void reset() {
        pos = 0;
    }

    public void resetToEnd() {
        pos = items.length - 1;
    }

    public int size() {
        return items.length;
    }

    /** A list cursor over nodes. */
    static class Nodes extends ListCursor implements Selection {
        Nodes(Object[] items) {
            super(items);
        }

        public GraphObject current() {
            return (GraphObject) super.current();
        }
    }

    /** A list cursor over edges. */
    static class Edges extends ListCursor implements EdgeCursor {
        Edges(Object[] items) {
            super(items);
        }

        public Branch current() {
            return (Branch) super.current();
        }
    }
}
