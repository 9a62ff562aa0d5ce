package app.table;

/**
 * An edge realizer that the writers name as of the spline kind; it paints as a polyline.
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
