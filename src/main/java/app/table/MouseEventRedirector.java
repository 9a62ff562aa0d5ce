package app.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A mode that hands the mouse events of a view's canvas on to a component drawn in the view,
 * whose transform maps the component's coordinates to the world coordinates of the view. Each
 * event goes to the deepest component under its point, in that component's coordinates; a drag or
 * a release goes to the component the press went to. Events that meet no component are dropped.
 * A {@link ToolHandler} forwards events to components through {@link #redispatch}.
 */
class MouseEventRedirector extends ViewMode {
    private JComponent target;
    private AffineTransform transform;
    /** The component the last press went to, until the release. */
    private Component pressed;

    /** Hands the events on to the component, drawn in the view with the given transform. */
    void redirectTo(JComponent component, AffineTransform transform) {
        this.target = component;
        this.transform = transform;
    }

    public void mousePressed(MouseEvent e) {
        pressed = redirect(e, null);
    }

    public void mouseDragged(MouseEvent e) {
        redirect(e, pressed);
    }

    public void mouseReleased(MouseEvent e) {
        redirect(e, pressed);
        pressed = null;
    }

    public void mouseClicked(MouseEvent e) {
        redirect(e, null);
    }

    public void mouseMoved(MouseEvent e) {
        redirect(e, null);
    }

    /** Sends the event to the given component, or to the one under its point; returns that one. */
    private Component redirect(MouseEvent e, Component to) {
        Point2D p;
        try {
            p = transform.inverseTransform(new Point2D.Double(view.toWorldX(e.getX()), view.toWorldY(e.getY())), null);
        } catch (NoninvertibleTransformException ex) {
            return null;
        }
        int x = (int) Math.floor(p.getX());
        int y = (int) Math.floor(p.getY());
        Component c = to != null ? to : target.contains(x, y) ? SwingUtilities.getDeepestComponentAt(target, x, y) : null;
        if (c != null) {
            Point local = SwingUtilities.convertPoint(target, x, y, c);
            redispatch(c, e, e.getID(), local.x - e.getX(), local.y - e.getY());
        }
        return c;
    }

    /** Sends the component a copy of the event as one of the given id, moved by (dx, dy). */
    void redispatch(Component c, MouseEvent e, int id, int dx, int dy) {
        c.dispatchEvent(new MouseEvent(c, id, e.getWhen(), e.getModifiers(), e.getX() + dx, e.getY() + dy,
                e.getClickCount(), e.isPopupTrigger(), e.getButton()));
    }
}
