package app.table;

/**
 * Tells which painting an edge realizer takes part in: its key is the graph of its edge.
 */
public final class Id {

    private final Object key;

    Id(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
