package app.table;

/**
 * An edge realizer of the arc kind. It holds for the writers whether the arc has a fixed height
 * (arc type 0) or one in ratio to the distance between its ends (1), and paints as a polyline.
 */
public class ArcEdge extends Connector3 {

    private byte arcType;
    private float arcHeight = 20;
    private float arcRatio = 1;

    public ArcEdge() {
    }

    public ArcEdge(Connector3 other) {
        super(other);
        if (other instanceof ArcEdge) {
            arcType = ((ArcEdge) other).arcType;
            arcHeight = ((ArcEdge) other).arcHeight;
            arcRatio = ((ArcEdge) other).arcRatio;
        }
    }

    public Connector3 copy(Connector3 other) {
        return new ArcEdge(other);
    }

    public byte getArcType() {
        return arcType;
    }

    public void setArcType(byte type) {
        arcType = type;
    }

    public float getArcHeight() {
        return arcHeight;
    }

    public void setArcHeight(float height) {
        arcHeight = height;
    }

    public float getArcRatio() {
        return arcRatio;
    }

    public void setArcRatio(float ratio) {
        arcRatio = ratio;
    }
}
