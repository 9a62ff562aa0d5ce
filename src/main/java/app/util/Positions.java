package app.util;

/**
 * Makes positions.
 */
public final class Positions {

    private Positions() {
    }

    /** Returns the position that stays at (x, y). */
    public static Position fixed(final double x, final double y) {
        return new Fixed(x, y);
    }

    /** A position that stays where it is. */
    private static final class Fixed implements Position {
        private final double x;
        private final double y;

        Fixed(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
