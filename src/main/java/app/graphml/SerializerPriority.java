package app.graphml;

/**
 * Priorities of the handlers in a {@link app.graphml.output.SerializerCollection}: handlers of a
 * higher priority are asked first.
 */
public final class SerializerPriority {

    public static final int DEFAULT = 0;

    private SerializerPriority() {
    }
}
