package app.table;

/**
 * An edge realizer of the quadratic curve kind. It holds for the writers the straightness, 0 to
 * 1, of the curves at its bends, and paints as a polyline.
 */
public class QuadCurveEdge extends Connector3 {

    private double straightness = 0.1;

    public QuadCurveEdge() {
    }

    public QuadCurveEdge(Connector3 other) {
        super(other);
        if (other instanceof QuadCurveEdge) {
            straightness = ((QuadCurveEdge) other).straightness;
        }
    }

    public Connector3 copy(Connector3 other) {
        return new QuadCurveEdge(other);
    }

    public double getStraightness() {
        return straightness;
    }

    public void setStraightness(double straightness) {
        this.straightness = straightness;
    }
}
