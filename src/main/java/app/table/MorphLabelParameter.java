package app.table;

import app.geom.Rect;

/**
 * The parameter of a {@link MorphLabelModel}: a label box on its way from a start box to an end
 * box. Anchor, size and up vector move in straight lines.
 */
final class MorphLabelParameter {
    private final Rect from;
    private final Rect to;
    private Rect current;

    MorphLabelParameter(Rect from, Rect to) {
        this.from = from;
        this.to = to;
        current = from;
    }

    /** Moves the box to the given weights of the start box and the end box. */
    void interpolate(double fromWeight, double toWeight) {
        double upX = fromWeight * from.getUpX() + toWeight * to.getUpX();
        double upY = fromWeight * from.getUpY() + toWeight * to.getUpY();
        double length = Math.hypot(upX, upY);
        current = new Rect(fromWeight * from.getAnchorX() + toWeight * to.getAnchorX(),
                fromWeight * from.getAnchorY() + toWeight * to.getAnchorY(),
                fromWeight * from.getWidth() + toWeight * to.getWidth(),
                fromWeight * from.getHeight() + toWeight * to.getHeight(),
                length == 0 ? to.getUpX() : upX / length, length == 0 ? to.getUpY() : upY / length);
    }

    Rect getBox() {
        return current;
    }
}
