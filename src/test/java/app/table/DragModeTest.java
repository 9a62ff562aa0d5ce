/*
 * Tests the editing modes of a graph view by sending synthetic mouse events to its canvas. The
 * hold and drag helpers turn world coordinates into view pixels, press at the first point and drag
 * through the rest, and drag also releases at the last point. viewOf builds a sized view with one
 * mode installed. The tests check DragMode snapping to neighbours, gaps, bends and the grid;
 * splitting an edge when a node is dropped on it, including edges that cross a folder; keeping
 * orthogonal edges orthogonal; OrthogonalEdgeEditMode and its cancel when the graph changes; and
 * GraphEditor moving its item to a new graph.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JComponent;

import org.junit.Test;

import app.graph.Branch;
import app.graph.GraphObject;
import app.tree.Sequence;

public class DragModeTest {

    /** Presses at the first world point of the view's canvas, drags through the others and releases at the last. */
    static void drag(GraphView2 view, double... xy) {
        // xy holds x, y pairs and needs at least one pair; the release goes to the last pair,
        // where the final drag already went.
        hold(view, xy);
        JComponent canvas = view.getCanvasComponent();
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, view.toViewX(xy[xy.length - 2]),
                view.toViewY(xy[xy.length - 1]), 1, false, MouseEvent.BUTTON1));
    }

    /** Presses at the first world point of the view's canvas and drags through the others. */
    static void hold(GraphView2 view, double... xy) {
        JComponent canvas = view.getCanvasComponent();
        // Index 0 gives the press and each later pair gives a drag; for (20, 20, 217, 22) that is
        // a press at (20, 20) and one drag to (217, 22).
        for (int i = 0; i < xy.length; i += 2) {
            int id = i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
            // Each event carries button 1 down and is converted from world to view pixels, so the
            // tests can give positions in graph coordinates.
            canvas.dispatchEvent(new MouseEvent(canvas, id, 0, MouseEvent.BUTTON1_DOWN_MASK, view.toViewX(xy[i]),
                    view.toViewY(xy[i + 1]), 1, false, MouseEvent.BUTTON1));
        }
    }

    static GraphView2 viewOf(Graph2DImpl graph, ViewMode mode) {
        GraphView2 view = new GraphView2(graph);
        // The view gets a fixed 600x400 size and is laid out before the mode is added, so its
        // canvas has real bounds when events arrive.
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
        // Node a's centre (20, 20) is dragged by (197, 2), which gives a box at (197, 2); x snaps
        // 3 units to b's left edge at 200, while y stays 2 because b's top at 100 is too far.
        drag(view, 20, 20, 217, 22);
        assertEquals(200, graph.getNodeX(a), 0);
        assertEquals(2, graph.getNodeY(a), 0);
    }

    /**
     * A node moved between two others snaps to the equal gap; a segment between two moved nodes
     * snaps onto the height of a bend of an edge that stays.
     */
    @Test
    public void aMovedNodeSnapsToAnEqualGapAndAMovedSegmentToAFixedBend() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 300, 40, 40, "a");
        graph.createSizedLabeledNode(0, 100, 40, 40, "b");
        graph.createSizedLabeledNode(200, 100, 40, 40, "c");
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        // The drag moves a by (97, -202) to (97, 98); x snaps to 100, which leaves gaps of 60 on
        // both sides between b's right edge at 40 and c's left edge at 200, and y snaps to 100,
        // the top of b and c.
        drag(view, 20, 320, 117, 118);
        assertEquals(100, graph.getNodeX(a), 0);
        assertEquals(100, graph.getNodeY(a), 0);

        graph = new Graph2DImpl();
        a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        GraphObject b = graph.createSizedLabeledNode(200, 0, 40, 40, "b");
        graph.createEdge(a, b);
        Branch fixed = graph.createEdge(graph.createSizedLabeledNode(400, 300, 40, 40, "c"),
                graph.createSizedLabeledNode(500, 300, 40, 40, "d"));
        // This bend belongs to an edge whose nodes are not selected, so it stays put and serves as
        // a snap line.
        graph.getEdgeRealizer(fixed).appendBend(450, 105);
        graph.setNodeSelected(a, true);
        graph.setNodeSelected(b, true);
        view = viewOf(graph, new DragMode(new ConnectionRouter()));
        // Both selected nodes move down 82, which puts the a-b segment at height 20 + 82 = 102; it
        // snaps to the bend at 105, so b ends at 0 + 85.
        drag(view, 20, 20, 20, 102);
        assertEquals(85, graph.getNodeY(b), 0);
    }

    @Test
    public void aMovedNodeBeyondTheSnapDistanceDoesNotSnap() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        graph.createSizedLabeledNode(200, 100, 40, 40, "b");
        // The history manager records the drag, so one undo below must restore the whole move.
        new HistoryManager(graph);
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        // A move of 185 puts a's left edge at 185, 15 short of b's edge at 200, which is too far
        // to snap, so the raw position stays.
        drag(view, 20, 20, 205, 20);
        assertEquals(185, graph.getNodeX(a), 0);
        graph.undoChange();
        assertEquals(0, graph.getNodeX(a), 0);
    }

    @Test
    public void inGridModeAMovedNodeCentreSnapsToTheGridSpacing() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 40, 40, "a");
        GraphView2 view = viewOf(graph, new DragMode(new ConnectionRouter()));
        view.setGridMode(true);
        view.setGridSpacing(25);
        // The centre goes from (20, 20) to (53, 67) and snaps to the nearest multiples of 25: 53
        // goes to 50 and 67 goes to 75.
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
        // n's centre (200, 220) is dropped at (200, 100), on the segment between the bends (100,
        // 100) and (300, 100), so the edge is split at that point.
        drag(view, 200, 220, 200, 100);
        assertEquals(2, graph.edgeCount());
        assertEquals(s, edge.getSource());
        assertEquals(n, edge.getTarget());
        // The original edge becomes s to n and keeps only the bend before the drop point; the new
        // n to t edge gets the bend at 300.
        assertEquals(100, graph.getEdgeRealizer(edge).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(edge).bendCount());
        Branch other = n.outEdges().current();
        assertEquals(t, other.getTarget());
        assertEquals(300, graph.getEdgeRealizer(other).getBend(0).getX(), 0);
        assertEquals(1, graph.getEdgeRealizer(other).bendCount());
    }

    @Test
    public void aNodeDroppedOnAnInterEdgeTakesThePlaceOfItsRealEndInTheGraph() {
        Graph2DImpl graph = new Graph2DImpl();
        Sequence hierarchy = new Sequence(graph);
        GraphObject folder = hierarchy.createFolderNode(graph);
        graph.getNodeRealizer(folder).setBounds(0, 0, 40, 40);
        // The inner node is the real end that the two folder edges stand for.
        GraphObject inside = hierarchy.innerGraph(folder).createNode();
        GraphObject t = graph.createSizedLabeledNode(400, 0, 40, 40, "t");
        GraphObject n = graph.createSizedLabeledNode(180, 200, 40, 40, "n");
        GraphObject m = graph.createSizedLabeledNode(180, 300, 40, 40, "m");
        Branch out = graph.createEdge(folder, t);
        hierarchy.setRealEnds(out, inside, t);
        Branch in = graph.createEdge(t, folder);
        hierarchy.setRealEnds(in, t, inside);
        // These bends route the t to folder edge along height 150, so a drop at y = 150 lands on
        // it.
        graph.getEdgeRealizer(in).appendBend(420, 150);
        graph.getEdgeRealizer(in).appendBend(20, 150);
        GraphView2 view = viewOf(graph, new DragMode());
        // n's centre goes onto the straight out edge at height 20, between the folder centre (20,
        // 20) and t's centre (420, 20).
        drag(view, 200, 220, 200, 20);
        // m's centre goes onto the in edge's segment at height 150, between its two bends.
        drag(view, 200, 320, 200, 150);
        // Each split edge keeps its folder end and its real end inside; the dropped node takes the
        // place of the other end, which the new plain edge reaches.
        assertEquals(4, graph.edgeCount());
        assertSame(folder, out.getSource());
        assertSame(n, out.getTarget());
        assertSame(n, hierarchy.getOriginalTarget(out));
        assertSame(m, in.getSource());
        assertSame(folder, in.getTarget());
        assertSame(m, hierarchy.getOriginalSource(in));
        assertSame(inside, hierarchy.getOriginalTarget(in));
        assertSame(t, n.outEdges().current().getTarget());
        assertSame(t, m.inEdges().current().getSource());
        // The edge that joins m to t is a plain edge and not an inter-edge, unlike the split ones
        // that still reach the folder.
        assertFalse(hierarchy.isInterEdge(m.inEdges().current()));
    }

    @Test
    public void anOrthogonalEdgeStaysOrthogonalWhenItsNodeMoves() {
        Graph2DImpl graph = new Graph2DImpl();
        graph.setDefaultEdgeRealizer(new OrthogonalConnector());
        GraphObject s = graph.createSizedLabeledNode(0, 0, 40, 40, "s");
        GraphObject t = graph.createSizedLabeledNode(200, 100, 40, 40, "t");
        Connector3 c = graph.getEdgeRealizer(graph.createEdge(s, t));
        GraphView2 view = viewOf(graph, new DragMode());
        // t's centre (220, 120) is dragged through (220, 150) to (250, 170), so the router
        // reshapes the edge for each drag event.
        drag(view, 220, 120, 220, 150, 250, 170);
        // The path runs from s's centre through both bends to t's new centre; the bends are read
        // after the drag, so the router must have made exactly two.
        double[] xs = {20, c.getBend(0).getX(), c.getBend(1).getX(), 250};
        double[] ys = {20, c.getBend(0).getY(), c.getBend(1).getY(), 170};
        for (int i = 0; i < 3; i++) {
            // The product of a segment's dx and dy is zero only when the segment is horizontal or
            // vertical.
            assertEquals(0, (xs[i + 1] - xs[i]) * (ys[i + 1] - ys[i]), 0);
        }
    }

    @Test
    public void aDraggedSegmentOfAnOrthogonalEdgeMovesAcrossItselfAndANewGraphCancelsTheEdit() {
        Graph2DImpl graph = new Graph2DImpl();
        graph.setDefaultEdgeRealizer(new OrthogonalConnector());
        GraphObject s = graph.createSizedLabeledNode(0, 0, 40, 40, "s");
        GraphObject t = graph.createSizedLabeledNode(200, 100, 40, 40, "t");
        Connector3 c = graph.getEdgeRealizer(graph.createEdge(s, t));
        // The bends form a vertical segment at x = 100 between y = 20 and y = 120.
        c.appendBend(100, 20);
        c.appendBend(100, 120);
        OrthogonalEdgeEditMode mode = new OrthogonalEdgeEditMode();
        GraphView2 view = viewOf(graph, mode);
        // The grab at (100, 70) picks the vertical segment; it moves across itself by 40 to x =
        // 140, while the 20 of vertical motion is dropped, so the bends keep y = 20 and y = 120.
        drag(view, 100, 70, 140, 90);
        assertEquals(140, c.getBend(0).getX(), 0);
        assertEquals(20, c.getBend(0).getY(), 0);
        assertEquals(140, c.getBend(1).getX(), 0);
        assertEquals(120, c.getBend(1).getY(), 0);
        // This drag is held with no release, so the edit is still open when the graph is replaced.
        hold(view, 140, 70, 170, 70);
        assertEquals(170, c.getBend(1).getX(), 0);
        // Replacing the view's graph cancels the open edit: bend 1 returns from 170 to 140, and
        // the mode drops its listener and leaves no removal listener on the old graph.
        view.setGraph(new Graph2DImpl());
        assertEquals(140, c.getBend(0).getX(), 0);
        assertEquals(140, c.getBend(1).getX(), 0);
        assertNull(OrthogonalEdgeEditMode.getAttachedListener(mode));
        for (Iterator it = graph.graphListeners(); it.hasNext(); ) {
            assertFalse(it.next() instanceof EdgeRemovalListener);
        }
    }

    @Test
    public void theGraphEditorsItemFollowsTheViewToANewGraph() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphEditor editor = new GraphEditor();
        GraphView2 view = viewOf(graph, editor);
        // The editor's item is registered on the graph that the view shows when the mode is added.
        assertSame(GraphEditor.getItem(editor), GraphEditor.lookupItem(graph));
        Graph2DImpl next = new Graph2DImpl();
        view.setGraph(next);
        assertNull(GraphEditor.lookupItem(graph));
        assertSame(GraphEditor.getItem(editor), GraphEditor.lookupItem(next));
    }
}
