package app.table;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The arrow drawn at one end of an edge. Each arrow kind is one shared instance; an edge realizer
 * holds one for its source end and one for its target end.
 */
public final class LineType implements Serializable {

    /** The arrow kinds by name, so that a kind read from a stream is the shared instance. */
    private static final Map KINDS = new HashMap();

    /** No arrow. */
    public static final LineType NONE = new LineType("none");

    /** The standard filled arrow head. */
    public static final LineType STANDARD = new LineType("standard");

    public static final LineType DELTA = new LineType("delta");
    public static final LineType DIAMOND = new LineType("diamond");
    public static final LineType SHORT = new LineType("short");
    public static final LineType WHITE_DELTA = new LineType("white_delta");
    public static final LineType WHITE_DIAMOND = new LineType("white_diamond");
    public static final LineType PLAIN = new LineType("plain");
    public static final LineType CONCAVE = new LineType("concave");
    public static final LineType CONVEX = new LineType("convex");
    public static final LineType CIRCLE = new LineType("circle");
    public static final LineType TRANSPARENT_CIRCLE = new LineType("transparent_circle");
    public static final LineType DASH = new LineType("dash");
    public static final LineType SKEWED_DASH = new LineType("skewed_dash");
    public static final LineType T_SHAPE = new LineType("t_shape");
    public static final LineType CROWS_FOOT_ONE_OPTIONAL = new LineType("crows_foot_one_optional");
    public static final LineType CROWS_FOOT_MANY_OPTIONAL = new LineType("crows_foot_many_optional");
    public static final LineType CROWS_FOOT_ONE_MANDATORY = new LineType("crows_foot_one_mandatory");
    public static final LineType CROWS_FOOT_MANY_MANDATORY = new LineType("crows_foot_many_mandatory");
    public static final LineType CROWS_FOOT_ONE = new LineType("crows_foot_one");
    public static final LineType CROWS_FOOT_MANY = new LineType("crows_foot_many");
    public static final LineType CROWS_FOOT_OPTIONAL = new LineType("crows_foot_optional");

    private final String name;

    private LineType(String name) {
        this.name = name;
        KINDS.put(name, this);
    }

    private Object readResolve() {
        return KINDS.get(name);
    }

    /** Returns the kind of arrow: 0, a shape known by its name. */
    public byte getKind() {
        return 0;
    }

    public String getName() {
        return name;
    }
}
