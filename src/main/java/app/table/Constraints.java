package app.table;

import app.geom.Range;

/**
 * The size limits of a node realizer.
 */
public class Constraints {
    private final Range minimum;
    private final Range maximum;

    public Constraints(Range minimum) {
        this(minimum, null);
    }

    public Constraints(Range minimum, Range maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public Range getMinimumSize() {
        return minimum;
    }

    /** Returns the largest size, or null when there is no limit. */
    public Range getMaximumSize() {
        return maximum;
    }
}
