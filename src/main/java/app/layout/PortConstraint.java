package app.layout;

/**
 * Tells a layouter on which side of its node an edge end should lie: 0 any side, 1 top,
 * 2 bottom, 4 right, 8 left. A strong constraint also keeps the end where it is on that side.
 */
public final class PortConstraint {
    private final byte side;
    private final boolean strong;

    private PortConstraint(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    /** Returns a weak constraint for the side. */
    public static PortConstraint of(byte side) {
        return new PortConstraint(side, false);
    }

    public static PortConstraint create(byte side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    public byte getSide() {
        return side;
    }

    public boolean isStrong() {
        return strong;
    }

    /** Returns whether the end may lie on any side. */
    public boolean isAny() {
        return side == 0;
    }

    public boolean isNorth() {
        return (side & 1) != 0;
    }

    public boolean isSouth() {
        return (side & 2) != 0;
    }

    public boolean isEast() {
        return (side & 4) != 0;
    }

    public boolean isWest() {
        return (side & 8) != 0;
    }

    /** Returns whether the other object is a constraint for the same side and of the same strength. */
    public boolean equals(Object other) {
        return other instanceof PortConstraint && ((PortConstraint) other).side == side
                && ((PortConstraint) other).strong == strong;
    }

    public int hashCode() {
        return strong ? side + 16 : side;
    }
}
