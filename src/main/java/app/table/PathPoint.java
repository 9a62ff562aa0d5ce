package app.table;

/**
 * A bend of an edge: a point that the edge's path runs through. It belongs to the edge realizer
 * that made it and keeps its own selection state.
 */
public class PathPoint extends SelectableItem {

    private final Connector3 owner;
    private double x;
    private double y;

    public PathPoint(Connector3 owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** Returns the edge of the realizer the bend belongs to. */
    public app.graph.Branch getEdge() {
        return owner.getEdge();
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the bend by (dx, dy). */
    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }

    Graph2DImpl getGraph2D() {
        return owner.getGraph2D();
    }

    /** Returns whether the bend lies in the box with top left (bx, by) and the given size. */
    public boolean intersects(double bx, double by, double width, double height) {
        return x >= bx && y >= by && x <= bx + width && y <= by + height;
    }
}
