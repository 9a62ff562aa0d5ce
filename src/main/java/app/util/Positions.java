package app.util;

import app.geom.Point;

/**
 * Makes positions.
 */
public final class Positions {

    private Positions() {
    }

    /** Returns the position that stays at (x, y). */
    public static Position fixed(final double x, final double y) {
        return new Point(x, y);
    }
}
