package app.geom;

/**
 * An immutable axis-aligned rectangle: its smallest corner (x, y) and its size.
 */
public final class Box {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Box(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Returns the corner (x, y). */
    public Point getOrigin() {
        return new Point(x, y);
    }

    /** Returns the larger of width and height. */
    public double getExtent() {
        return Math.max(width, height);
    }

    /** Returns true if the point lies inside the box or on its border. */
    public boolean contains(Point p) {
        return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }

    /** Returns true if the two boxes overlap or touch. */
    public static boolean intersects(Box a, Box b) {
        return a.x <= b.x + b.width && b.x <= a.x + a.width
                && a.y <= b.y + b.height && b.y <= a.y + a.height;
    }
}
