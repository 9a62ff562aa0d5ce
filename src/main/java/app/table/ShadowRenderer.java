package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the soft shadow of a node's box: layers in the shadow colour, each larger than the box
 * by up to the shadow's size and moved down and right by half of it, so that the shadow is
 * darkest next to the box and fades outwards. The painters share one through
 * {@link GraphManager} and set its colour and size before each use.
 */
public final class ShadowRenderer {

    /** The colour of a shadow unless a painter sets another: translucent black. */
    public static final Color DEFAULT_COLOR = new Color(0, 0, 0, 80);

    private Color color = DEFAULT_COLOR;
    private double size = 3;

    public void setColor(Color color) {
        this.color = color;
    }

    /** Sets how far the shadow reaches beyond the box. */
    public void setSize(double size) {
        this.size = size;
    }

    /**
     * Returns whether a painter with the given shadow switch paints a shadow for the cell: the
     * switch is on, the graphics allow shadows ({@link RenderingHints2#isShadowPaintingEnabled})
     * and the cell does not turn them off with the property {@link ShadowPainter#SHADOW_PAINTING}
     * set to FALSE.
     */
    public static boolean isShadowPaintingEnabled(Cell cell, Graphics2D g, boolean enabled) {
        return enabled && RenderingHints2.isShadowPaintingEnabled(g) && !(cell instanceof PropertyNodeRealizer
                && Boolean.FALSE.equals(((PropertyNodeRealizer) cell).getProperty(ShadowPainter.SHADOW_PAINTING)));
    }

    /** Paints the shadow of the box with top left (x, y) and the given size. */
    public void paint(Graphics2D g, double x, double y, double width, double height) {
        int layers = (int) Math.ceil(size);
        if (layers <= 0 || color == null) {
            return;
        }
        Color old = g.getColor();
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(color.getAlpha() / layers, 1)));
        double shift = size / 2;
        for (int i = layers; i > 0; i--) {
            double grow = size * i / layers;
            g.fill(new RoundRectangle2D.Double(x + shift - grow, y + shift - grow, width + 2 * grow, height + 2 * grow, 2 * grow, 2 * grow));
        }
        g.setColor(old);
    }
}
