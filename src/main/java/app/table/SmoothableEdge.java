package app.table;

/**
 * A polyline edge realizer that holds for the writers whether its corners are to be rounded; it
 * paints them sharp.
 */
public class SmoothableEdge extends Connector3 {

    private boolean smoothBends;

    public SmoothableEdge() {
    }

    public SmoothableEdge(Connector3 other) {
        super(other);
        if (other instanceof SmoothableEdge) {
            smoothBends = ((SmoothableEdge) other).smoothBends;
        }
    }

    public Connector3 copy(Connector3 other) {
        return new SmoothableEdge(other);
    }

    public boolean isSmoothBends() {
        return smoothBends;
    }

    public void setSmoothBends(boolean smoothBends) {
        this.smoothBends = smoothBends;
    }
}
