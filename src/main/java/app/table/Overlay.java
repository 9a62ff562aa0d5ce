package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import app.geom.Box;
import app.graph.GraphObject;

/**
 * Draws edges with the mouse. Pressed on a node, an edge from it follows the mouse, painted over
 * the view by a {@link DecoratedGraphView} with the highlight of the node under the mouse, or of
 * the node label there when label selection is enabled; released on a node, the edge joins the
 * graph.
 */
public class Overlay extends ViewMode {

    private static final Color HIGHLIGHT = new Color(255, 128, 0, 128);

    private final DecoratedGraphView preview = new DecoratedGraphView(this);
    private final GraphObject start = preview.createNode();
    private final GraphObject end = preview.createNode();
    private GraphObject source;
    private boolean active;
    private GraphObject selectedNode;
    private HitElement selectedLabel;
    private boolean labelSelectionEnabled;

    public Overlay() {
        preview.createEdge(start, end);
    }

    public boolean isLabelSelectionEnabled() {
        return labelSelectionEnabled;
    }

    public void setLabelSelectionEnabled(boolean enabled) {
        labelSelectionEnabled = enabled;
    }

    public void mousePressed(MouseEvent e) {
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        source = view.hitTest(x, y, 1, true).getHitNode();
        if (source != null) {
            preview.getNodeRealizer(start).setBounds(getGraph().getNodeRealizer(source).getBounds());
            active = true;
            view.addDrawable(preview);
            moveTo(x, y);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (active) {
            moveTo(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (active) {
            active = false;
            view.removeDrawable(preview);
            if (selectedNode != null) {
                getGraph().createEdge(source, selectedNode);
            }
        }
    }

    /** Moves the loose end of the edge to (x, y) and takes the node or label there as its target. */
    private void moveTo(double x, double y) {
        preview.getNodeRealizer(end).setBounds(x, y, 0, 0);
        HitResult hit = view.hitTest(x, y, labelSelectionEnabled ? 0x11 : 1, true);
        selectedLabel = hit.getHitElement();
        selectedNode = selectedLabel != null ? selectedLabel.getNode() : hit.getHitNode();
        view.repaint();
    }

    /** Returns the shape that highlights the node of the realizer: its box with a margin of 3. */
    Shape getRealizerShape(Cell realizer) {
        Rectangle2D.Double box = realizer.getBounds();
        return new Rectangle2D.Double(box.x - 3, box.y - 3, box.width + 6, box.height + 6);
    }

    void paintHighlight(Graphics2D g, Cell realizer) {
        g.setColor(HIGHLIGHT);
        g.fill(getRealizerShape(realizer));
    }

    void paintHighlight(Graphics2D g, HitElement label) {
        Box box = label.getBounds().getBounds();
        g.setColor(HIGHLIGHT);
        g.fill(new Rectangle2D.Double(box.x, box.y, box.width, box.height));
    }

    static boolean isActive(Overlay overlay) {
        return overlay.active;
    }

    static GraphObject getSelectedNode(Overlay overlay) {
        return overlay.selectedNode;
    }

    static HitElement getSelectedLabel(Overlay overlay) {
        return overlay.selectedLabel;
    }
}
