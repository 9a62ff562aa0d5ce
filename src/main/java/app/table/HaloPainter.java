package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import app.graph.GraphObject;

/**
 * <p>
 *  Sample painter that paints arbitrary circles/rings around nodes.
 * </p>
 *
 * @see #addRadius
 */

public class HaloPainter extends NodePainterBase
{

    GraphObject node;
    Vector radii;

    Color startColor, endColor, highlightColor;

    /**
     * Creates a new Halo painter.
     *
     * @param view the view.
     */
    public HaloPainter(final GraphView2 view)
    {
        this(view, Color.white);
    }

    /**
     * Creates a new Halo painter with the specified color.
     *
     * @param view the view.
     * @param color the color for painting the regular halo.
     */
    public HaloPainter(final GraphView2 view, final Color color)
    {
        super(view);
        setBackgroundColor(color);
        radii = new Vector(10);
    }

    /**
     * Add a new radius from which a ring will be painted.
     *
     * @param radius The radius to add.
     */
    public void addRadius(double radius)
    {
        // paint casts every element to Double, so any vector passed to setRadii must hold only
        // Doubles.
        radii.add(new Double(radius));
    }

    /**
     * Set the {@link Vector} of <code>Double</code> values that
     * describes the radii of the halos.
     * @param radii the radii.
     */
    public void setRadii(Vector radii)
    {
        this.radii = radii;
    }

    /**
     * Add <code>count + 1</code> new radii with increasing
     * distance by delta.
     *
     * @param count The number of rings to add, minus one.
     * @param delta The radius of the first ring.
     */
    public void addRings(int count, int delta)
    {
        // count + 1 radii are added as multiples of delta. Example: count 2 and delta 10 give 10,
        // 20 and 30.
        for (int i = 0; i <= count; i++)
        {
            addRadius((i + 1) * delta);
        }
    }

    /**
     * Define a color blend from startColor to endColor
     * to fill the rings.
     * @param startColor the color for filling the first ring.
     * @param endColor the color for filling the last ring.
     */
    public void setColors(Color startColor, Color endColor)
    {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Sets the node around which the rings are painted.
     */
    public void setNode(final GraphObject node)
    {
        this.node = node;
    }

    public void paint(final Graphics2D g, final int x, final int y, final int w, final int h)
    {
        super.paint(g, x, y, w, h);

        // No rings are drawn without a node, or for a node that no longer belongs to a graph.
        if (node != null && node.getGraph() != null)
        {
            g.setColor(Color.black);
            Cell realizer = view.getGraph().getNodeRealizer(node);
            int ox = (int) realizer.getCenterX();
            int oy = (int) realizer.getCenterY();
            // With no radii set, nine outline circles of diameter 100 to 900 are drawn, that is
            // radius 50 to 450.
            if (radii.size() == 0)
            {
                //  paint something in the default case
                for (int i = 100; i < 1000; i += 100)
                {
                    g.drawOval(ox - i / 2, oy - i / 2, i, i);
                }
            }
            else
            {
                //  paint some rings around the center of the node
                for (int i = radii.size() - 1; i >= 0; i--)
                {
                    int delta = (int) ((Double) radii.get(i)).doubleValue();
                    // Without both colors, each ring is a black outline and nothing is filled.
                    if (startColor != null && endColor != null)
                    {
                        double prop = 0;
                        // A single ring keeps prop at 0, which uses startColor and avoids dividing
                        // by zero.
                        if (radii.size() != 1)
                        {
                            // Index 0 gets startColor and the last index gets endColor. Example:
                            // with 3 radii, index 1 gets prop 0.5, the midpoint.
                            prop = i / (double) (radii.size() - 1);
                        }
                        int r = (int) (prop * endColor.getRed() + (1 - prop) * startColor.getRed());
                        int gr = (int) (prop * endColor.getGreen() + (1 - prop) * startColor.getGreen());
                        int b = (int) (prop * endColor.getBlue() + (1 - prop) * startColor.getBlue());
                        g.setColor(new Color(r, gr, b));
                        g.fillOval(ox - delta, oy - delta, 2 * delta, 2 * delta);
                    }
                    else
                    {
                        g.setColor(Color.black);
                        g.drawOval(ox - delta, oy - delta, 2 * delta, 2 * delta);
                    }
                }
            }
        }
    }
}
