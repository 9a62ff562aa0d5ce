package app.table;

import app.geom.Point;

/**
 * A snap line through a point of an edge that stays in place: the straight segments of moved
 * edges snap onto it, so that they line up with that point.
 */
class SnapPort extends Connector {

    SnapPort(byte type, Point location, Object reference) {
        super(type, (byte) 0, location, reference, 1);
    }
}
