package app.table;

import app.geom.Point;

/**
 * Places node ports at the offsets their {@link MorphShape}s hold: the location model of ports
 * while an animation moves them with the edge ends bound to them.
 */
final class PortShapeMorpher extends PortLocationModel {

    /** Returns a parameter that moves a port from one offset from its node's centre to another. */
    MorphShape morph(Point from, Point to) {
        return new MorphShape(this, from, to);
    }

    public Point getLocation(Cell node, ShapeProvider parameter) {
        Point offset = ((MorphShape) parameter).getOffset();
        return new Point(node.getCenterX() + offset.x, node.getCenterY() + offset.y);
    }

    public ShapeProvider createParameter(Cell node, Point location) {
        Point offset = new Point(location.x - node.getCenterX(), location.y - node.getCenterY());
        return morph(offset, offset);
    }
}
