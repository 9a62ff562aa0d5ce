package app.table;

/**
 * An edge realizer of the quadratic curve kind: it holds, for the writers, the straightness from 0
 * to 1 of curves turning at its bends. It paints as a polyline through its bends, as any
 * {@link Connector3}.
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
