package app.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Static helpers for AWT rectangles, where a negative width or height marks an empty rectangle.
 */
public final class GeomUtil {
    private GeomUtil() {
    }

    /**
     * Stores in dest the union of a and b. An empty rectangle adds nothing, so the union of an
     * empty and any other rectangle is the other one. dest may be a or b.
     */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (a.getWidth() < 0 || a.getHeight() < 0) {
            dest.setRect(b);
        } else if (b.getWidth() < 0 || b.getHeight() < 0) {
            dest.setRect(a);
        } else {
            Rectangle2D.union(a, b, dest);
        }
    }

    /** Stores in dest the integer bounds of the given rectangle after the transform. */
    public static void transformBounds(double x, double y, double width, double height,
            AffineTransform transform, Rectangle dest) {
        dest.setBounds(transform.createTransformedShape(
                new Rectangle2D.Double(x, y, width, height)).getBounds());
    }
}
