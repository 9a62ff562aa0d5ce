package app.table;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import app.graph.Branch;

/**
 * A view mode that moves the segments of orthogonal edges, those drawn by an
 * {@link OrthogonalConnector}. A press on a segment between two bends starts an edit, each drag
 * moves that segment across itself with its neighbours following so that the edge stays
 * orthogonal ({@link OrthogonalRouting#alignBend}), and the release ends the edit; the segments at
 * the ends stay with their ports. While an edit runs, an {@link EdgeRemovalListener} attached to
 * the graph cancels it when the edge is removed, and an {@link OverviewPropertyListener} cancels it
 * when the view comes to show another graph. An edit that moved a segment is one step of the
 * graph's {@link HistoryManager}, when it has one ({@link ReconnectAction}).
 */
public class OrthogonalEdgeEditMode extends ViewMode implements EdgeHandler, EditorBinder {

    private final PropertyChangeListener graphListener = new OverviewPropertyListener(this);
    /** The listener attached to the graph while an edit runs, or null. */
    private EdgeRemovalListener attachedListener;
    /** The realizer edited, or null between edits, and a copy of it as it was before the edit. */
    private Connector3 connector;
    private Connector3 saved;
    /** The command that takes the edit back, made as the segment first moves; null before. */
    private UndoCommand edit;
    /** The first bend of the edited segment, whether the segment runs horizontally, and the press. */
    private int bend;
    private boolean horizontal;
    private double pressX;
    private double pressY;

    static EdgeRemovalListener getAttachedListener(OrthogonalEdgeEditMode owner) {
        return owner.attachedListener;
    }

    static void setAttachedListener(OrthogonalEdgeEditMode owner, EdgeRemovalListener listener) {
        owner.attachedListener = listener;
    }

    /** Starts or stops the mode; stopping cancels an edit that runs. */
    public void setActive(boolean active) {
        super.setActive(active);
        view.removePropertyChangeListener(GraphView2.GRAPH_PROPERTY, graphListener);
        if (active) {
            view.addPropertyChangeListener(GraphView2.GRAPH_PROPERTY, graphListener);
        } else {
            cancelEdit();
        }
    }

    public void mousePressed(MouseEvent e) {
        Branch edge = getHitInfo(e).getEdge();
        if (connector != null || edge == null || !(getGraph().getEdgeRealizer(edge) instanceof OrthogonalConnector)) {
            return;
        }
        Connector3 c = getGraph().getEdgeRealizer(edge);
        pressX = view.toWorldX(e.getX());
        pressY = view.toWorldY(e.getY());
        // Segment k runs from point k - 1 to point k of the source end, the bends and the target end.
        int segment = c.locateSide(pressX, pressY);
        if (segment < 2 || segment > c.bendCount()) {
            return;
        }
        bend = segment - 2;
        PathPoint a = c.getBend(bend);
        PathPoint b = c.getBend(bend + 1);
        horizontal = Math.abs(a.getX() - b.getX()) >= Math.abs(a.getY() - b.getY());
        connector = c;
        saved = c.createCopy();
        attachedListener = new EdgeRemovalListener(this, edge);
        getGraph().addGraphListener(attachedListener);
    }

    /** Moves the segment from where it was before the edit, so that each move starts from a square path. */
    public void mouseDragged(MouseEvent e) {
        if (connector != null) {
            if (edit == null) {
                edit = new ReconnectAction(this, connector);
            }
            for (int i = Math.max(bend - 1, 0); i <= bend + 1; i++) {
                connector.getBend(i).setLocation(saved.getBend(i).getX(), saved.getBend(i).getY());
            }
            PathPoint p = saved.getBend(bend);
            if (horizontal) {
                OrthogonalRouting.alignBend(connector, bend, p.getX(), p.getY() + view.toWorldY(e.getY()) - pressY);
            } else {
                OrthogonalRouting.alignBend(connector, bend, p.getX() + view.toWorldX(e.getX()) - pressX, p.getY());
            }
            view.repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (connector != null) {
            if (edit != null) {
                HistoryManager.record(getGraph(), edit);
            }
            endEdit();
        }
    }

    public void onEdgeRemoved() {
        cancelEdit();
    }

    /** Gives the edited edge back its path from before the edit and ends the edit, if one runs. */
    void cancelEdit() {
        if (connector != null) {
            connector.restore(saved);
            view.repaint();
            endEdit();
        }
    }

    private void endEdit() {
        if (attachedListener != null) {
            getGraph().removeGraphListener(attachedListener);
            attachedListener = null;
        }
        connector = null;
        edit = null;
    }
}
