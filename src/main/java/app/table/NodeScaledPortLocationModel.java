package app.table;

import app.geom.Point;

/**
 * Places a port at ratios of its node's size from the node's centre: a {@link ScaledPortLocation}
 * with ratios (0.5, 0) puts it in the middle of the right side. The location follows the node
 * when it is resized.
 */
public class NodeScaledPortLocationModel extends PortLocationModel {

    /** The classes ScaledPortLocationSerializer compares items with, cached on first use. */
    static Class scaledPortModelClass;
    static Class defaultModelClass;

    public Point getLocation(Cell node, ShapeProvider parameter) {
        ScaledPortLocation location = asScaledLocation(parameter);
        return new Point(node.getCenterX() + location.ratioX * node.getWidth(),
                node.getCenterY() + location.ratioY * node.getHeight());
    }

    public ShapeProvider createParameter(Cell node, Point location) {
        return new ScaledPortLocation(this, (location.x - node.getCenterX()) / node.getWidth(),
                (location.y - node.getCenterY()) / node.getHeight());
    }

    /** Returns the parameter as a parameter of this model. */
    public static ScaledPortLocation asScaledLocation(ShapeProvider parameter) {
        return (ScaledPortLocation) parameter;
    }
}
