/*
 * Axis-aligned rectangle in double coordinates with edge-inclusive containment and in-place
 * clamping of points. The ranges are never checked against each other, so a minimum above its
 * maximum is stored as given.
 */
package app.table;

class Bounds {
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    /**
     * Default constructor sets all values to opposite values, meaning that this
     * range will accept any point as valid.
     */
    public Bounds() {
        // Uses -Double.MAX_VALUE, not Double.MIN_VALUE (the smallest positive double), so every
        // finite point falls inside.
        this(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    /**
     * A 4 value constructor
     */
    public Bounds(final double minX, final double maxX, final double minY, final double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public double getMinX() {
        return this.minX;
    }

    public void setMinX(final double theMinX) {
        this.minX = theMinX;
    }

    public double getMaxX() {
        return this.maxX;
    }

    public void setMaxX(final double theMaxX) {
        this.maxX = theMaxX;
    }

    public double getMinY() {
        return this.minY;
    }

    public void setMinY(final double theMinY) {
        this.minY = theMinY;
    }

    public double getMaxY() {
        return this.maxY;
    }

    public void setMaxY(final double theMaxY) {
        this.maxY = theMaxY;
    }

    /**
     * Each axis is checked against its maximum before its minimum. If a minimum exceeds its
     * maximum, the minimum wins: with minX 5 and maxX 3, an x of 4 becomes 3 and then 5. With a
     * range of 0..10, x 12 becomes 10 and x -3 becomes 0. NaN coordinates fail every comparison
     * and stay unchanged.
     */
    public void clampPoint(final java.awt.geom.Point2D point) {
        if (point.getX() > this.getMaxX()) {
            point.setLocation(this.getMaxX(), point.getY());
        }
        if (point.getX() < this.getMinX()) {
            point.setLocation(this.getMinX(), point.getY());
        }

        if (point.getY() > this.getMaxY()) {
            point.setLocation(point.getX(), this.getMaxY());
        }
        if (point.getY() < this.getMinY()) {
            point.setLocation(point.getX(), this.getMinY());
        }
    }

    /**
     * Collapses the y range to one value, so clampPoint then forces every y to it and contains
     * accepts only that exact y.
     */
    public void setYRange(final double theValue) {
        this.setMinY(theValue);
        this.setMaxY(theValue);
    }

    public void setXRange(final double theValue) {
        this.setMinX(theValue);
        this.setMaxX(theValue);
    }

    /**
     * Both edges count as inside. A NaN coordinate is never inside.
     */
    boolean contains(final double theX, final double theY) {
        return this.getMinX() <= theX && theX <= this.getMaxX() && this.getMinY() <= theY && theY <= this.getMaxY();
    }
}
