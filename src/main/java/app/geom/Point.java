package app.geom;

import app.util.Position;

/**
 * An immutable point in the plane with double coordinates; as a {@link Position} it stays where
 * it is.
 */
public final class Point implements Position {
    /** The point (0, 0). */
    public static final Point ORIGIN = new Point(0, 0);

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** Returns whether the other object is a point with the same coordinates. */
    public boolean equals(Object other) {
        return other instanceof Point && ((Point) other).x == x && ((Point) other).y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    /** Returns the distance between (x1, y1) and (x2, y2). */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
