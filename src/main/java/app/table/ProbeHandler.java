package app.table;

import java.awt.event.MouseEvent;

import app.geom.Point;

/**
 * Measures with the mouse: while the mouse is dragged, a dashed guide line one pixel wide runs
 * from where the drag started to the mouse, whatever the zoom.
 */
public class ProbeHandler extends ViewMode {

    private Point start;
    private Probe probe;
    private Node2 line;

    public void mousePressed(MouseEvent e) {
        start = new Point(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        probe = new Probe(view, start, start);
        line = new ScaledPainter(view, new ProbeLinePainter(this, 0, 0));
        view.addDrawable(line);
    }

    public void mouseDragged(MouseEvent e) {
        if (probe != null) {
            probe = new Probe(view, start, new Point(view.toWorldX(e.getX()), view.toWorldY(e.getY())));
            view.repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (probe != null) {
            view.removeDrawable(line);
            probe = null;
        }
    }

    static Probe probeOf(ProbeHandler handler) {
        return handler.probe;
    }
}
