package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.Test;

import app.graph.Branch;
import app.graph.GraphObject;

public class DragModeTest {

    /** Presses at the first world point of the view's canvas, drags through the others and releases at the last. */
    static void drag(GraphView2 view, double... xy) {
        JComponent canvas = view.getCanvasComponent();
        for (int i = 0; i < xy.length; i += 2) {
            int id = i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
            canvas.dispatchEvent(new MouseEvent(canvas, id, 0, MouseEvent.BUTTON1_DOWN_MASK, view.toViewX(xy[i]),
                    view.toViewY(xy[i + 1]), 1, false, MouseEvent.BUTTON1));
        }
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, view.toViewX(xy[xy.length - 2]),
                view.toViewY(xy[xy.length - 1]), 1, false, MouseEvent.BUTTON1));
    }

    static GraphView2 viewOf(Graph2DImpl graph, ViewMode mode) {
        GraphView2 view = new GraphView2(graph);
        view.setSize(600, 400);
        view.doLayout();
        view.addViewMode(mode);
        return view;
    }

    @Test
    public void aMovedNodeSnapsToTheLineOfItsNeighbour() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        graph.createSizedLabeledNode(200, 100, 40, 40, "b");
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        drag(view, 20, 20, 217, 22);
        assertEquals(200, graph.getNodeX(a), 0);
        assertEquals(2, graph.getNodeY(a), 0);
    }

    @Test
    public void aMovedNodeBeyondTheSnapDistanceDoesNotSnap() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        graph.createSizedLabeledNode(200, 100, 40, 40, "b");
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        drag(view, 20, 20, 205, 20);
        assertEquals(185, graph.getNodeX(a), 0);
    }

    @Test
    public void inGridModeAMovedNodeCentreSnapsToTheGridSpacing() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        view.setGridMode(true);
        view.setGridSpacing(25);
        drag(view, 20, 20, 53, 67);
        assertEquals(50, graph.getNodeRealizer(a).getCenterX(), 0);
        assertEquals(75, graph.getNodeRealizer(a).getCenterY(), 0);
    }

    @Test
    public void aNodeDroppedOnAnEdgeSplitsItKeepingTheBendsOnTheirSides() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject s = graph.createSizedLabeledNode(0, 0, 40, 40, "s");
        GraphObject t = graph.createSizedLabeledNode(400, 0, 40, 40, "t");
        GraphObject n = graph.createSizedLabeledNode(180, 200, 40, 40, "n");
        Branch edge = graph.createEdge(s, t);
        graph.getEdgeRealizer(edge).appendBend(100, 100);
        graph.getEdgeRealizer(edge).appendBend(300, 100);
        GraphView2 view = viewOf(graph, new DragMode());
        drag(view, 200, 220, 200, 100);
        assertEquals(2, graph.edgeCount());
        assertEquals(s, edge.getSource());
        assertEquals(n, edge.getTarget());
        assertEquals(100, graph.getEdgeRealizer(edge).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(edge).bendCount());
        Branch other = n.outEdges().current();
        assertEquals(t, other.getTarget());
        assertEquals(300, graph.getEdgeRealizer(other).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(other).bendCount());
    }

    @Test
    public void anOrthogonalEdgeStaysOrthogonalWhenItsNodeMoves() {
        Graph2DImpl graph = new Graph2DImpl();
        graph.setDefaultEdgeRealizer(new OrthogonalConnector());
        GraphObject s = graph.createSizedLabeledNode(0, 0, 40, 40, "s");
        GraphObject t = graph.createSizedLabeledNode(200, 100, 40, 40, "t");
        Connector3 c = graph.getEdgeRealizer(graph.createEdge(s, t));
        GraphView2 view = viewOf(graph, new DragMode());
        drag(view, 220, 120, 220, 150, 250, 170);
        double[] xs = {20, c.getBend(0).getX(), c.getBend(1).getX(), 250};
        double[] ys = {20, c.getBend(0).getY(), c.getBend(1).getY(), 170};
        for (int i = 0; i < 3; i++) {
            assertEquals(0, (xs[i + 1] - xs[i]) * (ys[i + 1] - ys[i]), 0);
        }
    }
}
