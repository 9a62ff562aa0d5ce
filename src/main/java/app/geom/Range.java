package app.geom;

/**
 * An immutable size: a width and a height.
 */
public final class Range {
    public final double width;
    public final double height;

    public Range(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
