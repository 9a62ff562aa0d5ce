package app.table;

/**
 * An edge realizer of the spline kind, whose path is meant to run smoothly through its bends.
 */
public class SplineEdge extends Connector3 {

    public SplineEdge() {
    }

    public SplineEdge(Connector3 other) {
        super(other);
    }

    public Connector3 copy(Connector3 other) {
        return new SplineEdge(other);
    }
}
