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
}
