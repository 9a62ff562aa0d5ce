package app.table;

import app.geom.Point;

/**
 * A point of an edge that moves with a drag: an end at a moved node or a moved bend. Two of them
 * make a segment of the edge ({@link PortPair}). Its key is what it belongs to, the node or the
 * bend; two ports at the same place with different keys still make a segment.
 */
public final class MovingPort {

    private Point location;
    private final Object key;

    MovingPort(Point location, Object key) {
        this.location = location;
        this.key = key;
    }

    public Point getLocation() {
        return location;
    }

    /** Returns what the port's x follows; a port's x and y follow the same thing. */
    public Object getVerticalKey() {
        return key;
    }

    /** Returns what the port's y follows. */
    public Object getHorizontalKey() {
        return key;
    }

    public void move(double dx, double dy) {
        location = new Point(location.x + dx, location.y + dy);
    }

    /** Returns the x of the port moved by the offset. */
    public double getX(double offset) {
        return location.x + offset;
    }

    public double getY(double offset) {
        return location.y + offset;
    }
}
