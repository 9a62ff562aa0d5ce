package app.table;

import java.awt.Rectangle;

import app.geom.Point;

/**
 * A snap line: a vertical (type 1) or horizontal (type 0) line that a moved or resized node snaps
 * to. The side tells which part of the node snaps: 1 its top, 2 its bottom, 4 its left, 8 its
 * right border, 16 its centre. A line holds over its span on the other axis; a line made without
 * one holds everywhere. The weight ranks the line against others within reach, and the reference
 * names what the line was made from.
 */
public class Connector {

    private final byte type;
    private final byte side;
    private final Point location;
    private final double start;
    private final double end;
    private final Object reference;
    private final double weight;

    public Connector(byte type, byte side, Point location, Object reference, double weight) {
        this(type, side, location, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, reference, weight);
    }

    public Connector(byte type, byte side, Point location, double start, double end, Object reference, double weight) {
        this.type = type;
        this.side = side;
        this.location = location;
        this.start = start;
        this.end = end;
        this.reference = reference;
        this.weight = weight;
    }

    public byte getType() {
        return type;
    }

    public byte getSide() {
        return side;
    }

    /** Returns a point of the line; its x places a vertical line, its y a horizontal one. */
    public Point getLocation() {
        return location;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public double getWeight() {
        return weight;
    }

    public Object getReference() {
        return reference;
    }

    /** Returns the guide that shows this line while something is snapped to it. */
    Node2 createGuide(SnapContext context) {
        return new SnapContext.GuideLine(context, segments(context.getView().getGraph().getGraphBounds()));
    }

    /**
     * Returns the segments of the guide, four coordinates each: the line over its span, cut to
     * the bounds of the graph.
     */
    double[] segments(Rectangle bounds) {
        if (type == 1) {
            return new double[] {location.x, Math.max(start, bounds.getMinY()), location.x, Math.min(end, bounds.getMaxY())};
        }
        return new double[] {Math.max(start, bounds.getMinX()), location.y, Math.min(end, bounds.getMaxX()), location.y};
    }
}
