package app.util;

/**
 * Makes positions.
 */
public final class Positions {

    private Positions() {
    }

    /** Returns the position that stays at (x, y). */
    public static Position fixed(final double x, final double y) {
        return new Position() {
            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        };
    }
}
