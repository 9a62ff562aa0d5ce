package app.table;

/**
 * A port of a node: a small square at the centre of its node realizer that edge ends can be
 * bound to. It keeps its own selection state.
 */
public class ShapeHitBox {

    /** The width and height of the square. */
    private static final double SIZE = 6;

    Cell owner;
    private boolean selected;

    public ShapeHitBox() {
    }

    ShapeHitBox(ShapeHitBox other) {
        selected = other.selected;
    }

    public boolean isSelectedShape() {
        return selected;
    }

    /** Selects or unselects the port and tells the graph's selection listeners of a change. */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            Graph2DImpl graph = owner == null ? null : owner.getGraph2D();
            if (graph != null) {
                graph.fireSelectionEvent(this);
            }
        }
    }

    /** Returns whether (x, y) lies in the square of this port. */
    public boolean contains(double x, double y) {
        return owner != null && Math.abs(x - owner.getCenterX()) <= SIZE / 2
                && Math.abs(y - owner.getCenterY()) <= SIZE / 2;
    }

    /** Returns the node port that the source end of the edge is bound to, or null. */
    public static ShapeHitBox sourcePortOf(Connector3 connector) {
        return connector.getSourcePort().box;
    }

    /** Returns the node port that the target end of the edge is bound to, or null. */
    public static ShapeHitBox targetPortOf(Connector3 connector) {
        return connector.getTargetPort().box;
    }

    /** Binds the source end of the edge to the node port, and moves it there; null unbinds it. */
    public static void setSourcePort(ShapeHitBox box, Connector3 connector) {
        bind(box, connector.getSourcePort());
    }

    /** Binds the target end of the edge to the node port, and moves it there; null unbinds it. */
    public static void setTargetPort(ShapeHitBox box, Connector3 connector) {
        bind(box, connector.getTargetPort());
    }

    private static void bind(ShapeHitBox box, Port end) {
        end.box = box;
        if (box != null) {
            end.setOffsets(0, 0);
        }
    }
}
