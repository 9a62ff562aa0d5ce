package app.table;

/**
 * The arrow drawn at one end of an edge. Each arrow kind is one shared instance; an edge realizer
 * holds one for its source end and one for its target end.
 */
public final class LineType {

    /** No arrow. */
    public static final LineType NONE = new LineType();

    /** The standard filled arrow head. */
    public static final LineType STANDARD = new LineType();

    private LineType() {
    }
}
