package app.table;

import app.geom.Range;

/**
 * The size limits of a node realizer.
 */
public class Constraints {
    private final Range minimum;

    public Constraints(Range minimum) {
        this.minimum = minimum;
    }

    public Range getMinimumSize() {
        return minimum;
    }
}
