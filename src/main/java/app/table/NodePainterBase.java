package app.table;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints the background of a view under its graph: it fills the part of the world the view shows
 * in one colour. Set on a view with {@link GraphView2#setBackgroundRenderer}; subclasses paint
 * more over the fill, in world coordinates.
 */
public class NodePainterBase {

    /** The view whose background this paints. */
    protected final GraphView2 view;
    private Color color = Color.white;

    public NodePainterBase(GraphView2 view) {
        this.view = view;
    }

    /** Sets the colour of the fill; null leaves the background unfilled. */
    public void setBackgroundColor(Color color) {
        this.color = color;
    }

    /** Paints the background of the world box with top left (x, y) and the given size. */
    public void paint(Graphics2D g, int x, int y, int w, int h) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, w, h);
        }
    }
}
