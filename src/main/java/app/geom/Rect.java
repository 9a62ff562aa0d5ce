package app.geom;

/**
 * A rectangle that may be turned: its anchor is the lower left corner, and its up vector (a unit
 * vector) points from the anchor along the left side. An upright rectangle has the up vector
 * (0, -1), so its top left corner is (anchorX, anchorY - height).
 */
public class Rect {
    private double anchorX;
    private double anchorY;
    private double width;
    private double height;
    private double upX;
    private double upY;

    /** Creates an upright rectangle with the given anchor and size. */
    public Rect(double anchorX, double anchorY, double width, double height) {
        this(anchorX, anchorY, width, height, 0, -1);
    }

    /** Creates the upright rectangle that covers the box. */
    public Rect(Box box) {
        this(box.x, box.y + box.height, box.width, box.height);
    }

    public Rect(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /** Returns whether the other object is a rectangle with the same anchor, size and up vector. */
    public boolean equals(Object other) {
        if (!(other instanceof Rect)) {
            return false;
        }
        Rect r = (Rect) other;
        return r.anchorX == anchorX && r.anchorY == anchorY && r.width == width && r.height == height
                && r.upX == upX && r.upY == upY;
    }

    public int hashCode() {
        return new Point(anchorX, anchorY).hashCode() * 31 + new Point(width, height).hashCode();
    }

    /** Returns the anchor. */
    public Point getLocation() {
        return new Point(anchorX, anchorY);
    }

    /** Turns the rectangle about its anchor: angle 0 is upright, the up vector is (sin, -cos). */
    public void setAngle(double angle) {
        upX = Math.sin(angle);
        upY = -Math.cos(angle);
    }

    /** Returns the smallest axis-aligned box that holds the rectangle. */
    public Box getBounds() {
        Point[] corners = toPolygon(this);
        double minX = corners[0].x, minY = corners[0].y, maxX = minX, maxY = minY;
        for (int i = 1; i < 4; i++) {
            minX = Math.min(minX, corners[i].x);
            minY = Math.min(minY, corners[i].y);
            maxX = Math.max(maxX, corners[i].x);
            maxY = Math.max(maxY, corners[i].y);
        }
        return new Box(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Returns the four corners: the anchor, then the corner the up vector leads to, then the
     * other two going round. The width runs along (-upY, upX).
     */
    public static Point[] toPolygon(Rect r) {
        double wx = -r.upY * r.width, wy = r.upX * r.width;
        double hx = r.upX * r.height, hy = r.upY * r.height;
        return new Point[] {
                new Point(r.anchorX, r.anchorY),
                new Point(r.anchorX + hx, r.anchorY + hy),
                new Point(r.anchorX + hx + wx, r.anchorY + hy + wy),
                new Point(r.anchorX + wx, r.anchorY + wy) };
    }

    /** Returns true if the point lies in the rectangle grown by eps on every side. */
    public static boolean containsPoint(Rect r, Point p, double eps) {
        double dx = p.x - r.anchorX, dy = p.y - r.anchorY;
        double along = -dx * r.upY + dy * r.upX;
        double up = dx * r.upX + dy * r.upY;
        return along >= -eps && along <= r.width + eps && up >= -eps && up <= r.height + eps;
    }

    /** Returns true if all corners of the box lie in the rectangle grown by eps on every side. */
    public static boolean containsBox(Rect r, Box b, double eps) {
        return containsPoint(r, new Point(b.x, b.y), eps)
                && containsPoint(r, new Point(b.x + b.width, b.y), eps)
                && containsPoint(r, new Point(b.x, b.y + b.height), eps)
                && containsPoint(r, new Point(b.x + b.width, b.y + b.height), eps);
    }
}
