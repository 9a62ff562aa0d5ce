package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.io.UnsupportedVersionException;

/**
 * One end of an edge: where the edge meets its node, as an offset from the centre of that node.
 * The end may be bound to a port of the node, a {@link ShapeHitBox}. A plain end is not drawn;
 * subclasses such as {@link IconPort} give it a look.
 */
public class Port {

    double offsetX;
    double offsetY;
    /** The node port this end is bound to, or null. */
    ShapeHitBox box;
    /** The end of the edge realizer this port sits at, or null while it sits at none. */
    Connector3.End owner;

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

    /** Returns the x offset of this end from the centre of its node. */
    public double getX() {
        return offsetX;
    }

    /** Returns the y offset of this end from the centre of its node. */
    public double getY() {
        return offsetY;
    }

    /** Returns the x coordinate of this end on the given node. */
    public double getX(Cell cell) {
        return cell.getCenterX() + offsetX;
    }

    /** Returns the y coordinate of this end on the given node. */
    public double getY(Cell cell) {
        return cell.getCenterY() + offsetY;
    }

    /** Returns the edge this end belongs to, or null while it sits at none. */
    public app.graph.Branch getEdge() {
        return owner == null ? null : owner.edge.getEdge();
    }

    /** Returns whether a drawn end covers (x, y); a plain end is not drawn and covers nothing. */
    public boolean contains(double x, double y) {
        return false;
    }

    /** Adds the box this end covers on the given node to bounds; a plain end covers none. */
    public void addBoundsTo(Rectangle2D bounds, Cell cell) {
    }

    /** Draws the frame of the box this end covers on the given node, if it covers one. */
    public void paint(Graphics2D g, Cell cell) {
        Rectangle2D bounds = new Rectangle2D.Double(getX(cell), getY(cell), 0, 0);
        addBoundsTo(bounds, cell);
        if (!bounds.isEmpty()) {
            g.draw(bounds);
        }
    }

    /** Asks the views of the owner's graph to repaint, as the look of this end changed. */
    public void invalidate() {
        Graph2DImpl graph = owner == null ? null : owner.edge.getGraph2D();
        if (graph != null) {
            graph.updateViews();
        }
    }

    /** Writes format 0: the offset. */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeByte(0);
        out.writeDouble(offsetX);
        out.writeDouble(offsetY);
    }

    /** Reads what writeState wrote; any format but 0 is refused. */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (in.readByte() != 0) {
            throw new UnsupportedVersionException();
        }
        offsetX = in.readDouble();
        offsetY = in.readDouble();
    }
}
