package app.geom;

/**
 * A displacement by dx along x and dy along y.
 */
public final class Offset {

    private final double dx;
    private final double dy;

    public Offset(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }
}
