package app.table;

import java.awt.Color;
import java.awt.event.MouseEvent;

import app.geom.Box;
import app.geom.Rect;
import app.graph.ItemSet;
import app.layout.PlacementCandidate;

/**
 * Moves labels with the mouse. Pressed on a label, the label's place follows the mouse until
 * the mouse is released, and a {@link SelectionOverlay} shows it: an edge label whose
 * {@link EdgeLabelModel} samples candidate places along its edge takes the candidate nearest to
 * the mouse, and the overlay outlines all candidates, the chosen one thicker; any other label
 * takes the place its model gives for its box at the mouse, and the overlay outlines that place.
 */
public class LabelDragMode extends ViewMode {

    /** The colour of the outlines. */
    static final Color COLOR = new Color(0, 102, 204);

    /** The label being moved, or null. */
    Node3 label;
    private ItemSet candidates;
    private Object target;
    private SelectionOverlay overlay;
    private double offsetX;
    private double offsetY;

    public void mousePressed(MouseEvent e) {
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        HitResult hit = getGraph().hitTest(x, y, true);
        label = hit.getHitElement() != null ? hit.getHitElement() : hit.getEdgeLabelHit();
        if (label == null) {
            return;
        }
        Box box = label.getBounds().getBounds();
        offsetX = box.x - x;
        offsetY = box.y - y;
        candidates = null;
        if (label instanceof EdgeLabelView && ((EdgeLabelView) label).getLabelModel() instanceof EdgeLabelModel) {
            EdgeLabelView edgeLabel = (EdgeLabelView) label;
            Connector3 edge = edgeLabel.getEdgeRealizer();
            candidates = ((EdgeLabelModel) edgeLabel.getLabelModel()).sampleLabelPositions(edgeLabel, edge,
                    edge.getSourceCell(), edge.getTargetCell());
        }
        overlay = new SelectionOverlay(this, null);
        overlay.setActive(candidates == null || candidates.isEmpty());
        view.addDrawable(overlay);
        moveTo(x, y);
    }

    public void mouseDragged(MouseEvent e) {
        if (label != null) {
            moveTo(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (label != null) {
            label.setModelParameter(target);
            view.removeDrawable(overlay);
            label = null;
        }
    }

    /** Takes the place of the label whose box has its top left corner where the mouse puts it. */
    private void moveTo(double x, double y) {
        Box size = label.getBounds().getBounds();
        Rect box = new Rect(new Box(x + offsetX, y + offsetY, size.width, size.height));
        if (overlay.getActive()) {
            if (label instanceof HitElement) {
                HitElement nodeLabel = (HitElement) label;
                target = nodeLabel.getModel().createModelParameter(box, nodeLabel.getNodeRealizer());
            } else {
                Connector3 edge = ((EdgeLabelView) label).getEdgeRealizer();
                target = ((EdgeLabelView) label).getLabelModel().createInitialValue(box, edge, edge.getSourceCell(), edge.getTargetCell());
            }
            overlay.setTarget(target);
        } else {
            PlacementCandidate nearest = null;
            double best = Double.POSITIVE_INFINITY;
            for (int i = 0; i < candidates.size(); i++) {
                PlacementCandidate candidate = (PlacementCandidate) candidates.get(i);
                Box b = candidate.getBox().getBounds();
                double d = Math.hypot(b.x - box.getAnchorX(), b.y + b.height - box.getAnchorY());
                if (d < best) {
                    best = d;
                    nearest = candidate;
                }
            }
            overlay.setHighlight(nearest);
            target = nearest.getParameter();
        }
        view.repaint();
    }

    static ItemSet candidatesOf(LabelDragMode mode) {
        return mode.candidates;
    }
}
