package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Draws a component in a view as a drawable: the transform maps the component's coordinates to
 * the world coordinates of the view, so the component grows and shrinks with the view's zoom.
 */
class ComponentDrawable implements Node2 {
    private final JComponent component;
    private final AffineTransform transform;

    ComponentDrawable(GraphView2 view, JComponent component, AffineTransform transform) {
        this.component = component;
        this.transform = transform;
    }

    public void paint(Graphics2D g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(transform);
        component.paint(g2);
        g2.dispose();
    }

    public Rectangle getBounds() {
        return transform.createTransformedShape(new Rectangle(component.getWidth(), component.getHeight())).getBounds();
    }
}
