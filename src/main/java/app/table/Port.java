package app.table;

/**
 * One end of an edge: where the edge meets its node, as an offset from the centre of that node.
 * The end may be bound to a port of the node, a {@link ShapeHitBox}.
 */
public class Port {

    double offsetX;
    double offsetY;
    /** The node port this end is bound to, or null. */
    ShapeHitBox box;

    public Port() {
    }

    /** Creates an end at the same offset as the given one. */
    public Port(Port other) {
        offsetX = other.offsetX;
        offsetY = other.offsetY;
    }

    /** Returns a copy of this end; subclasses return their own kind. */
    public Port copy() {
        return new Port(this);
    }

    /** Sets the offset of this end from the centre of its node. */
    public void setOffsets(double x, double y) {
        offsetX = x;
        offsetY = y;
    }

    /** Returns the x coordinate of this end on the given node. */
    public double getX(Cell cell) {
        return cell.getCenterX() + offsetX;
    }

    /** Returns the y coordinate of this end on the given node. */
    public double getY(Cell cell) {
        return cell.getCenterY() + offsetY;
    }

    /** Returns whether a drawn end covers (x, y); a plain end is not drawn and covers nothing. */
    public boolean contains(double x, double y) {
        return false;
    }
}
