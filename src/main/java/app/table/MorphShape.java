package app.table;

import app.geom.Point;

/**
 * The location parameter of a node port on its way from one offset from its node's centre to
 * another; its model is the {@link PortShapeMorpher} that made it.
 */
final class MorphShape implements ShapeProvider {
    private final PortShapeMorpher model;
    private final Point from;
    private final Point to;
    private Point current;

    MorphShape(PortShapeMorpher model, Point from, Point to) {
        this.model = model;
        this.from = from;
        this.to = to;
        current = from;
    }

    public PortLocationModel getModel() {
        return model;
    }

    /** Moves the offset to the given weights of the start offset and the end offset. */
    void interpolate(double fromWeight, double toWeight) {
        current = new Point(fromWeight * from.x + toWeight * to.x, fromWeight * from.y + toWeight * to.y);
    }

    Point getOffset() {
        return current;
    }
}
