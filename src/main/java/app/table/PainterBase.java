/*
 * Base painter for cells: paints a filled and outlined box with a selection frame, and paints
 * cells whose bounds carry an anchor and an up vector under the matching rotation. Fill and
 * outline styles come through overridable getters that start from the node's fill and line colors.
 * paintShape restores the color, paint and stroke it changes, and paintRotated works on a copy of
 * the graphics. enabled selects the alternate transform when the up vector points down.
 */
package app.table;

import app.geom.Rect;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class PainterBase implements Painter3 {

    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Skips invisible cells; otherwise the cell paints itself in the box its bounds give, whose
     * anchor is the lower-left corner.
     */
    public void paintRotated(Node3 cell, Graphics2D g) {

        if (!cell.visible) {
            return;
        }

        Rect bounds = cell.getBounds();
        // An up vector with Y of -1 is the unrotated case, so the box is painted directly with its
        // top at anchorY minus the height.
        if (bounds.getUpY() == -1) {
            double h = bounds.getHeight();
            cell.paint(g, bounds.getAnchorX(), bounds.getAnchorY() - h,
                    bounds.getWidth(), h);
            return;
        }

        // Transforms go on a copy that is disposed after painting, so the caller's graphics keeps
        // its transform.
        g = (Graphics2D) g.create();
        double[] points = new double[]{bounds.getWidth(), bounds.getHeight()};
        double sinTheta = bounds.getUpX();
        double cosTheta = bounds.getUpY();

        if (getEnabled() && cosTheta > 0) {
            // keep the content upright instead of painting it upside down
            AffineTransform transform = new AffineTransform(cosTheta, -sinTheta, sinTheta, cosTheta,
                    bounds.getAnchorX() - cosTheta * points[0], bounds.getAnchorY() + sinTheta * points[0]);
            g.transform(transform);
            cell.paint(g, 0, 0, points[0], points[1]);
            g.dispose();
        } else {
            // map the box onto its anchor and up vector
            AffineTransform transform = new AffineTransform(-cosTheta, sinTheta, -sinTheta, -cosTheta,
                    bounds.getAnchorX() + sinTheta * points[1], bounds.getAnchorY() + cosTheta * points[1]);
            g.transform(transform);
            cell.paint(g, 0, 0, points[0], points[1]);
            g.dispose();
        }

    }

    public void paintShape(Node3 node, Graphics2D gfx, double x, double y, double w, double h) {
        Color c = gfx.getColor();
        Paint paint = gfx.getPaint();
        Stroke s = gfx.getStroke();

        // Fill, then outline, then selection frame, each only when its getter supplies a paint.
        if (applyPaint(node, gfx)) {
            // tempBounds is a shared scratch rectangle that every use overwrites, so it is set
            // just before drawing.
            Rectangle2D.Double r = GraphManager.getInstance().tempBounds;
            r.setFrame(x, y, w, h);
            gfx.fill(r);
        }

        if (applyOutlineStyle(node, gfx)) {
            Rectangle2D.Double r = GraphManager.getInstance().tempBounds;
            r.setFrame(x, y, w, h);
            gfx.draw(r);
        }

        drawOutline(node, gfx, x, y, w, h);

        gfx.setStroke(s);
        gfx.setColor(c);
        gfx.setPaint(paint);
    }

    protected void drawOutline(Node3 node, Graphics2D gfx, double x, double y, double w, double h) {
        if (isSelected(node, gfx)) {
            final Rectangle2D.Double s = GraphManager.getInstance().tempBounds;

            //draw the background line
            s.setFrame(x - 2, y - 2, w + 4, h + 4);
            gfx.setColor(Color.BLACK);
            gfx.setStroke(thickStroke);
            gfx.draw(s);

            //draw the foreground line
            gfx.setStroke(thinStroke);
            gfx.setColor(Color.WHITE);
            gfx.draw(s);
        }
    }

    /**
     * A null fill paint skips the fill and leaves the graphics paint as it was.
     */
    protected boolean applyPaint(Node3 node, Graphics2D gfx) {
        final Paint p = getFillPaint(node, isSelected(node, gfx));
        if (p != null) {
            gfx.setPaint(p);
            return true;
        } else {
            return false;
        }
    }

    protected Paint getFillPaint(Node3 node, boolean selected) {
        return getFillColor(node, selected);
    }

    protected Color getFillColor(Node3 node, boolean selected) {
        return node.fillColor;
    }

    protected boolean applyOutlineStyle(Node3 node, Graphics2D gfx) {
        final boolean selected = isSelected(node, gfx);
        final Paint paint = getOutlinePaint(node, selected);
        if (paint != null) {
            gfx.setStroke(getOutlineStroke(node, selected));
            gfx.setPaint(paint);
            return true;
        } else {
            return false;
        }
    }

    protected Stroke getOutlineStroke(Node3 node, boolean selected) {
        return thinStroke;
    }

    protected Paint getOutlinePaint(Node3 node, boolean selected) {
        return getOutlineColor(node, selected);
    }

    protected Color getOutlineColor(Node3 node, boolean selected) {
        return node.lineColor;
    }

    /**
     * When the cell's up vector points down, the anchor becomes (width - x, -height - y) and the
     * up vector is negated; a 100 x 40 cell maps (10, 5) to (90, -45), and other cells get entry
     * back unchanged.
     */
    Rect flipBox(Node3 cell, Rect entry) {
        Rect cellBounds = cell.getBounds();

        if (cellBounds.getUpY() > 0) {
            return new Rect(cellBounds.getWidth() - entry.getAnchorX(), -cellBounds.getHeight() - entry.getAnchorY(),
                    entry.getWidth(), entry.getHeight(), -entry.getUpX(), -entry.getUpY());
        }
        return entry;
    }

    /**
     * Square caps, miter joins, miter limit 1.6.
     */
    private static BasicStroke createStroke(int width) {
        return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.6f);
    }

    private static boolean isSelected(Node3 node, Graphics2D g) {
        return Node3.isSelected(node, g);
    }

    final BasicStroke thinStroke = createStroke(1);
    final BasicStroke thickStroke = createStroke(3);

    /**
     * enabled is set, so the wrapper's inherited rotated painting uses the alternate transform for
     * downward up vectors.
     */
    public static Painter3 wrap(Painter3 painter) {
        PainterBase p = new DelegatingPainter(painter);
        p.setEnabled(true);
        return p;
    }
}
