package app.layout;

import app.geom.Box;
import app.geom.Range;
import app.geom.Rect;

/**
 * Places a node label at one of nine positions inside its node: the parameter p is a Byte whose
 * column p % 3 is left, centre or right and whose row p / 3 is top, centre or bottom. Position 4
 * is the centre.
 */
public class DefaultNodeLabelModel implements LabelModel {

    private static final Byte CENTER = Byte.valueOf((byte) 4);

    public Object getDefaultParameter() {
        return CENTER;
    }

    public Rect getPlacement(Range size, NodeLayout node, Object param) {
        return place(node.getX(), node.getY(), (node.getWidth() - size.width) / 2,
                (node.getHeight() - size.height) / 2, size.width, size.height, ((Byte) param).byteValue());
    }

    public Object createModelParameter(Rect box, NodeLayout node) {
        return nearest(node.getX(), node.getY(), (node.getWidth() - box.getWidth()) / 2,
                (node.getHeight() - box.getHeight()) / 2, box);
    }

    /**
     * Returns the upright box of the given size at position p of a three by three grid whose
     * first top left corner is (x0, y0) and whose steps are dx and dy.
     */
    static Rect place(double x0, double y0, double dx, double dy, double width, double height, int p) {
        return new Rect(x0 + p % 3 * dx, y0 + p / 3 * dy + height, width, height);
    }

    /** Returns the position of the grid whose box has its centre closest to that of the given box. */
    static Byte nearest(double x0, double y0, double dx, double dy, Rect box) {
        Box bounds = box.getBounds();
        double cx = bounds.x + bounds.width / 2 - box.getWidth() / 2 - x0;
        double cy = bounds.y + bounds.height / 2 - box.getHeight() / 2 - y0;
        int best = 0;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int p = 0; p < 9; p++) {
            double distance = Math.hypot(cx - p % 3 * dx, cy - p / 3 * dy);
            if (distance < bestDistance) {
                best = p;
                bestDistance = distance;
            }
        }
        return Byte.valueOf((byte) best);
    }
}
