package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import app.geom.Point;

/**
 * An overview of the graph of a {@link GraphView2}: the whole graph, scaled to fit, with the part
 * the view shows framed. It follows the view as it moves and zooms. Pressing or dragging the mouse
 * in the overview centres the view there. With the client property
 * "Overview.AllowKeyboardNavigation" set to TRUE, the keys of {@link OverviewKeyListener} zoom
 * and pan the view.
 */
public class OverviewPanel extends JComponent {
    final GraphView2 view;

    public OverviewPanel(GraphView2 view) {
        this.view = view;
        setOpaque(true);
        setBackground(Color.white);
        setFocusable(true);
        addKeyListener(new OverviewKeyListener(this));
        Handler handler = new Handler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
        view.addPropertyChangeListener("ViewPoint", handler);
    }

    /** Moves the centre of the view to (x, y), in the given number of seconds. */
    void panTo(double x, double y, double seconds) {
        Scheduler scheduler = new Scheduler();
        scheduler.setView(view);
        scheduler.animate(new ViewAnimationFactory(view).createZoomAnimation(view.getZoom(), new Point(x, y),
                (long) (seconds * 1000)));
    }

    /** Returns the part of the graph the view shows, in world coordinates. */
    private Rectangle2D shown() {
        Point2D origin = view.getViewPoint();
        return new Rectangle2D.Double(origin.getX(), origin.getY(), view.getCanvasSize().width / view.getZoom(),
                view.getCanvasSize().height / view.getZoom());
    }

    /** Returns the transform from world coordinates to the overview's: the graph and the shown part fit in. */
    private AffineTransform toOverview() {
        Rectangle2D world = shown();
        Rectangle2D bounds = view.getGraph().getGraphBounds();
        if (!bounds.isEmpty()) {
            world.add(bounds);
        }
        double scale = Math.min(getWidth() / world.getWidth(), getHeight() / world.getHeight());
        AffineTransform t = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
        t.scale(scale, scale);
        t.translate(-world.getCenterX(), -world.getCenterY());
        return t;
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        AffineTransform t = toOverview();
        g2.transform(t);
        view.getRenderer().paintSecondary(g2, view.getGraph());
        g2.setColor(Color.red);
        g2.setStroke(new BasicStroke((float) (1 / t.getScaleX())));
        g2.draw(shown());
        g2.dispose();
    }

    /** Centres the view where the mouse presses or drags, and repaints the overview when the view moves. */
    private final class Handler extends MouseAdapter implements PropertyChangeListener {

        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            mouseDragged(e);
        }

        public void mouseDragged(MouseEvent e) {
            try {
                Point2D p = toOverview().inverseTransform(e.getPoint(), null);
                view.setCenter(p.getX(), p.getY());
            } catch (NoninvertibleTransformException ex) {
                // an overview without room shows nothing to point at
            }
        }

        public void propertyChange(PropertyChangeEvent e) {
            repaint();
        }
    }
}
