package app.table;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.geom.Point;
import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * A view mode that drags the selected nodes and bends. A press on a node or a bend starts a drag,
 * selecting that element alone first unless it is selected; each move of the mouse moves the
 * selection along, with the pointer snapped by the mode's router when it has one
 * ({@link SnapContext}), and the release ends the drag. Edges drawn by an
 * {@link OrthogonalConnector} stay orthogonal. A single node dropped on an edge splits that edge
 * through the node ({@link EdgeRouter}); while it is dragged, the edge it would split is shown.
 * Subclasses hook into each move ({@link #moveSelection}) and into the release
 * ({@link #commitPendingChange}). A drag that moved the selection is one step of the graph's
 * {@link HistoryManager}, when it has one: the places of the moved nodes and the bends of their
 * edges come back together.
 */
public class DragMode extends ViewMode {

    private final SnapContext router;
    private final EdgeRouter splitter = new EdgeRouter();
    /** Makes the commands that take a move back: node places and edge bends only. */
    private final ShapeFactoryBase shapes = new AltShapeFactory();
    /** The commands that take the drag in progress back. */
    private HistoryManager.Group undoMove;
    private Node2 splitPreview;
    /** The node dragged alone, or null. */
    private GraphObject draggedNode;
    /** Where the drag started and where the pointer was snapped to last; null between drags. */
    private Point start;
    private Point last;

    public DragMode() {
        this(null);
    }

    public DragMode(SnapContext router) {
        this.router = router;
    }

    /**
     * Returns the router that splits an edge by the node dropped on it: it splits while it is
     * enabled, and with rerouting on, the split edges that it can route lose the bends that the
     * node covers.
     */
    public EdgeRouter getEdgeRouter() {
        return splitter;
    }

    public void mousePressed(MouseEvent e) {
        Graph2DImpl graph = getGraph();
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        HitResult hit = view.hitTest(x, y, -1, true);
        if (hit.getHitNode() != null && !graph.isNodeSelected(hit.getHitNode())) {
            graph.unselectAll();
            graph.setNodeSelected(hit.getHitNode(), true);
        } else if (hit.getBendHit() != null && !hit.getBendHit().isSelected()) {
            graph.unselectAll();
            graph.setBendSelected(hit.getBendHit(), true);
        } else if (hit.getHitNode() == null && hit.getBendHit() == null) {
            return;
        }
        start = new Point(x, y);
        last = start;
        List nodes = new ArrayList();
        for (Selection it = graph.getSelectedNodes(); it.hasNext(); it.advance()) {
            nodes.add(it.current());
        }
        List bends = new ArrayList();
        for (Refreshable it = graph.getSelectedBends(); it.hasNext(); it.advance()) {
            bends.add(it.current());
        }
        if (router != null) {
            router.view = view;
            router.prepareMove(start, nodes, bends);
        }
        undoMove = new HistoryManager.Group();
        Set edges = new HashSet();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            GraphObject node = (GraphObject) it.next();
            undoMove.add(shapes.createForCell(graph.getNodeRealizer(node)));
            for (EdgeCursor ec = node.edges(); ec.hasNext(); ec.advance()) {
                edges.add(ec.current());
            }
        }
        for (Iterator it = bends.iterator(); it.hasNext();) {
            edges.add(((PathPoint) it.next()).getEdge());
        }
        for (Iterator it = edges.iterator(); it.hasNext();) {
            undoMove.add(shapes.createSingle(graph.getEdgeRealizer((Branch) it.next())));
        }
        draggedNode = nodes.size() == 1 && bends.isEmpty() ? (GraphObject) nodes.get(0) : null;
        if (draggedNode != null && splitter.getEnabled()) {
            splitPreview = splitter.createHandler();
            view.addDrawable(splitPreview);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (start != null) {
            Point p = new Point(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
            if (router != null) {
                p = router.snapMove(p);
            }
            double dx = p.x - last.x;
            double dy = p.y - last.y;
            last = p;
            moveSelection(dx, dy, p.x, p.y);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (start != null) {
            Point from = start;
            start = null;
            if (last.x != from.x || last.y != from.y) {
                HistoryManager.record(getGraph(), undoMove);
            }
            commitPendingChange(last.x - from.x, last.y - from.y, last.x, last.y);
        }
    }

    /**
     * Moves the selected nodes and bends by (dx, dy), on each move of a drag; (x, y) is where the
     * pointer is now. A moved bend of an orthogonal edge takes its neighbours along, and the end
     * segments at moved nodes are squared again. The split preview follows the pointer.
     */
    protected void moveSelection(double dx, double dy, double x, double y) {
        Graph2DImpl graph = getGraph();
        graph.translateNodes(graph.getSelectedNodes(), dx, dy);
        for (Refreshable bends = graph.getSelectedBends(); bends.hasNext(); bends.advance()) {
            PathPoint bend = bends.current();
            Connector3 connector = graph.getEdgeRealizer(bend.getEdge());
            int index = 0;
            while (connector.getBend(index) != bend) {
                index++;
            }
            if (connector instanceof OrthogonalConnector) {
                OrthogonalRouting.alignBend(connector, index, bend.getX() + dx, bend.getY() + dy);
            } else {
                bend.translate(dx, dy);
            }
        }
        for (Selection nodes = graph.getSelectedNodes(); nodes.hasNext(); nodes.advance()) {
            for (EdgeCursor edges = nodes.current().edges(); edges.hasNext(); edges.advance()) {
                Branch edge = edges.current();
                Connector3 connector = graph.getEdgeRealizer(edge);
                if (connector instanceof OrthogonalConnector) {
                    OrthogonalRouting.routeEdge(view, connector, edge.getSource() == nodes.current());
                }
            }
        }
        if (splitPreview != null) {
            Cell cell = graph.getNodeRealizer(draggedNode);
            cell.setVisible(false);
            splitter.handleEdgeAt(view, x, y, splitPreview);
            cell.setVisible(true);
        }
        view.repaint();
    }

    /**
     * Ends a drag that moved the selection by (dx, dy) to the pointer at (x, y): the guides go,
     * and a node dragged alone splits the edge it is dropped on.
     */
    protected void commitPendingChange(double dx, double dy, double x, double y) {
        if (router != null) {
            router.reset();
        }
        if (splitPreview != null) {
            view.removeDrawable(splitPreview);
            splitPreview = null;
            Point location = new Point(x, y);
            // The edge is looked for below the dragged node, which hides it while it is looked for.
            Cell cell = getGraph().getNodeRealizer(draggedNode);
            cell.setVisible(false);
            Branch edge = splitter.findEdgeAt(view, location);
            cell.setVisible(true);
            if (edge != null) {
                splitter.reconnectEdge(getGraph(), edge, location, draggedNode);
            }
        }
        view.repaint();
    }
}
