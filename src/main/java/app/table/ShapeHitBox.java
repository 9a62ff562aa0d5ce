package app.table;

import app.geom.Point;
import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.EdgeList;

/**
 * A port of a node: a small square that edge ends can be bound to, at the centre of its node
 * realizer or where the parameter of its location model puts it. It keeps its own selection
 * state.
 */
public class ShapeHitBox extends SelectableItem {

    /** The width and height of the square. */
    private static final double SIZE = 6;

    Cell owner;
    private ShapeProvider shape;

    public ShapeHitBox() {
    }

    ShapeHitBox(ShapeHitBox other) {
        selected = other.selected;
        shape = other.shape;
    }

    /** Returns the node realizer the port belongs to, or null. */
    public Cell getOwner() {
        return owner;
    }

    /** Returns the parameter of the port's location model, or null for the node's centre. */
    public ShapeProvider getShape() {
        return shape;
    }

    public void setShape(ShapeProvider shape) {
        this.shape = shape;
    }

    /** Returns the centre of the port. */
    public Point getLocation() {
        return shape == null ? new Point(owner.getCenterX(), owner.getCenterY())
                : shape.getModel().getLocation(owner, shape);
    }

    public boolean isSelectedShape() {
        return selected;
    }

    Graph2DImpl getGraph2D() {
        return owner == null ? null : owner.getGraph2D();
    }

    /** Returns whether (x, y) lies in the square of this port. */
    public boolean contains(double x, double y) {
        if (owner == null) {
            return false;
        }
        Point p = getLocation();
        return Math.abs(x - p.x) <= SIZE / 2 && Math.abs(y - p.y) <= SIZE / 2;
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

    /** Returns the centre of the port as an offset from the centre of its node realizer. */
    public static Point offsetOf(ShapeHitBox box) {
        Point p = box.getLocation();
        return new Point(p.x - box.owner.getCenterX(), p.y - box.owner.getCenterY());
    }

    /** Returns the node port that the source (or else target) end of the edge is bound to, or null. */
    public static ShapeHitBox forEdge(Graph2DImpl graph, Branch edge, boolean atSource) {
        Connector3 connector = graph.getEdgeRealizer(edge);
        return atSource ? sourcePortOf(connector) : targetPortOf(connector);
    }

    /** Returns a new edge end bound to the node port and lying on it. */
    public static Port createEnd(ShapeHitBox box) {
        Port end = new Port();
        bind(box, end);
        return end;
    }

    /**
     * Binds the edge end to the node port, and moves the port to the end: the port gets the
     * parameter of its location model that places it there.
     */
    public static void attach(ShapeHitBox box, Port end) {
        end.box = box;
        if (box.shape != null) {
            Cell cell = box.owner;
            box.shape = box.shape.getModel().createParameter(cell,
                    new Point(cell.getCenterX() + end.offsetX, cell.getCenterY() + end.offsetY));
        }
    }

    private static void bind(ShapeHitBox box, Port end) {
        end.box = box;
        if (box != null) {
            Point p = offsetOf(box);
            end.setOffsets(p.x, p.y);
        }
    }

    /** Returns a cursor over the edges whose target end is bound to this port. */
    public EdgeCursor inEdges() {
        return edges(false, true);
    }

    /** Returns a cursor over the edges whose source end is bound to this port. */
    public EdgeCursor outEdges() {
        return edges(true, false);
    }

    /** Returns a cursor over the edges with an end bound to this port. */
    public EdgeCursor edges() {
        return edges(true, true);
    }

    private EdgeCursor edges(boolean out, boolean in) {
        EdgeList list = new EdgeList();
        Graph2DImpl graph = getGraph2D();
        for (EdgeCursor ec = out && graph != null ? owner.getNode().outEdges() : null; ec != null && ec.ok(); ec.next()) {
            if (sourcePortOf(graph.getEdgeRealizer(ec.edge())) == this) {
                list.add(ec.edge());
            }
        }
        for (EdgeCursor ec = in && graph != null ? owner.getNode().inEdges() : null; ec != null && ec.ok(); ec.next()) {
            if (targetPortOf(graph.getEdgeRealizer(ec.edge())) == this) {
                list.add(ec.edge());
            }
        }
        return list.edges();
    }
}
