package app.table;

/**
 * A bend of an edge: a point that the edge's path runs through. It belongs to the edge realizer
 * that made it and keeps its own selection state.
 */
public class PathPoint {

    private final Connector3 owner;
    private double x;
    private double y;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    /** Selects or unselects the bend and tells the graph's selection listeners of a change. */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            Graph2DImpl graph = owner.getGraph2D();
            if (graph != null) {
                graph.fireSelectionEvent(this);
            }
        }
    }

    /** Returns whether the bend lies in the box with top left (bx, by) and the given size. */
    public boolean intersects(double bx, double by, double width, double height) {
        return x >= bx && y >= by && x <= bx + width && y <= by + height;
    }
}
