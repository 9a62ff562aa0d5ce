package app.table;

/**
 * One way to snap a dragged point: the coordinate it snaps to on one axis (x when horizontal,
 * else y), the weight that ranks it against the other results, and what shows it as a guide,
 * either a drawable or the snap line ({@link Connector}) it snaps to.
 */
public class SnapResult {

    /** The result that snaps nothing; its weight 0 loses against every result that snaps. */
    public static final SnapResult NONE = new SnapResult(0, null, false, 0);

    private final double weight;
    private final Object guide;
    private final boolean horizontal;
    private final double value;

    SnapResult(double weight, Object guide, boolean horizontal, double value) {
        this.weight = weight;
        this.guide = guide;
        this.horizontal = horizontal;
        this.value = value;
    }

    public static SnapResult create(double weight, Object guide, boolean horizontal, double value) {
        return new SnapResult(weight, guide, horizontal, value);
    }

    /** As {@link #create(double, Object, boolean, double)}; the reference of the line is not needed to snap. */
    public static SnapResult create(double weight, Object guide, boolean horizontal, double value, Object reference) {
        return new SnapResult(weight, guide, horizontal, value);
    }

    public double getWeight() {
        return weight;
    }

    boolean isHorizontal() {
        return horizontal;
    }

    double getValue() {
        return value;
    }

    /** Returns what shows this result while it holds, or null for nothing. */
    Node2 createGuide(SnapContext context) {
        return guide instanceof Connector ? ((Connector) guide).createGuide(context) : (Node2) guide;
    }
}
