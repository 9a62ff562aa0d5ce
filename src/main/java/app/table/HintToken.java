package app.table;

/**
 * The value of {@link RenderingHints2#HINT_KEY}: the path context of one paint and the key of the
 * graph it was prepared for.
 */
public final class HintToken {

    private final Object key;
    private final PathContext context;

    HintToken(Object key, PathContext context) {
        this.key = key;
        this.context = context;
    }

    public Object getKey() {
        return key;
    }

    public PathContext getContext() {
        return context;
    }
}
