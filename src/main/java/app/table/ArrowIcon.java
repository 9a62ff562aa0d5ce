/*
 * A 16-by-16 Swing icon that paints a white square with a black filled triangle on it, pointing
 * right, left, down or up according to the direction byte given at construction.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class ArrowIcon implements Icon 
{
    private final byte direction;
    private final ArrowProvider provider;

    public ArrowIcon(ArrowProvider provider,byte direction)
    {
        this.provider = provider;
        this.direction = direction;
    }

    public void paintIcon(Component component,Graphics graphics,int x,int y)
    {
        // Works on a copy so the colour and antialiasing hint set below do not leak into the
        // caller's context; the copy is disposed at the end.
        graphics = graphics.create();
        graphics.setColor(Color.white);
        // Leaves a one-pixel border: the white square covers x+1 to x+14 of the 16-pixel icon.
        graphics.fillRect(x + 1,y + 1,14,14);

        graphics.setColor(Color.black);
        ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        final Polygon poly = new Polygon();
        switch (direction)
        {
            case 4:
                // pointing right
                poly.addPoint(x + 4,y + 4);
                poly.addPoint(x + 4,y + 12);
                poly.addPoint(x + 14,y + 8);
                break;
            case 8:
                // pointing left
                poly.addPoint(x + 12,y + 4);
                poly.addPoint(x + 12,y + 12);
                poly.addPoint(x + 2,y + 8);
                break;
            case 2:
                // pointing down
                poly.addPoint(x + 4,y + 4);
                poly.addPoint(x + 12,y + 4);
                poly.addPoint(x + 8,y + 14);
                break;
            // Any direction other than 4, 8 or 2, including 0, draws the upward arrow.
            default:
                // pointing up
                poly.addPoint(x + 4,y + 12);
                poly.addPoint(x + 12,y + 12);
                poly.addPoint(x + 8,y + 2);
                break;
        }
        graphics.fillPolygon(poly);
        graphics.dispose();
    }

    public int getIconWidth()
    {
        return 16;
    }

    public int getIconHeight()
    {
        return 16;
    }
}
