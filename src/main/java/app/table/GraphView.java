package app.table;

import java.awt.event.MouseEvent;

import javax.swing.ScrollPaneConstants;

import app.geom.Point;

/**
 * The magnifier mode of a view: while it is active, a round lens follows the mouse over the
 * canvas and shows the graph under it magnified.
 */
public class GraphView extends ViewMode {

    /** The view the lens is shown over: the one the mode is installed on. */
    GraphView2 canvas;
    private final MagnifierRenderer magnifier;

    public GraphView() {
        GraphView2 lens = new GraphView2(new Graph2DImpl());
        lens.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        magnifier = new MagnifierRenderer(this, lens);
    }

    /** Shows the lens over the view while the mode is active. */
    public void setActive(boolean active) {
        if (active) {
            canvas = view;
            canvas.addDrawable(magnifier);
        } else if (canvas != null) {
            canvas.removeDrawable(magnifier);
        }
        super.setActive(active);
    }

    public void mouseMoved(MouseEvent e) {
        magnifier.setCenter(new Point(canvas.toWorldX(e.getX()), canvas.toWorldY(e.getY())));
        canvas.repaint();
    }

    static MagnifierRenderer getMagnifier(GraphView mode) {
        return mode.magnifier;
    }
}
