/*
 * Checks that a HistoryManager built on a graph records later edits as undo steps, undoes them
 * from the newest back and redoes them forward, and that a new edit discards whatever could still
 * be redone. It also checks that UndoHistory drops its oldest steps beyond its capacity, and that
 * single undo commands swap geometry and edge state. The manager is created before the fixture's
 * nodes and edge, so those creations are earlier steps that these tests never undo.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import app.geom.Point;
import app.graph.Branch;
import app.graph.EdgeList;
import app.graph.GraphObject;
import app.graph.NodeList;

import org.junit.Test;

public class HistoryManagerTest {

    private final Graph2DImpl graph = new Graph2DImpl();
    private final HistoryManager history = new HistoryManager(graph);
    private final GraphObject a = graph.createNodeAt(0, 0);
    private final GraphObject b = graph.createNodeAt(100, 0);
    private final Branch ab = graph.createEdge(a, b);

    @Test
    public void undoesAndRedoesEdits() {
        // The four undos below show how the edits are grouped. The move and the colour change that
        // follow the node selection event are undone as one step, while the bend, the edge removal
        // and the new node are each a step of their own.
        graph.fireNodeSelectionChanged(new NodeList(a).nodes());
        graph.setNodeLocation(a, 30, 40);
        graph.getNodeRealizer(a).setFillColor(Color.blue);
        graph.fireEdgeSelectionChanged(new EdgeList(ab).edges());
        graph.getEdgeRealizer(ab).appendBend(50, 50);
        graph.removeEdge(ab);
        GraphObject c = graph.createNode();

        history.undo();
        assertNull(c.getGraph());
        history.undo();
        assertSame(graph, ab.getGraph());
        history.undo();
        assertEquals(0, graph.getEdgeRealizer(ab).bendCount());
        history.undo();
        assertEquals(new Point(0, 0), graph.getNodeLocation(a));
        // (255,204,0) is the default node fill that the colour change is undone back to.
        assertEquals(new Color(255, 204, 0), graph.getNodeRealizer(a).getFillColor());

        history.redo();
        history.redo();
        assertEquals(new Point(30, 40), graph.getNodeLocation(a));
        assertEquals(Color.blue, graph.getNodeRealizer(a).getFillColor());
        assertEquals(new Point(50, 50), graph.getEdgeRealizer(ab).getPoint(0));
        // The action returned by getUndoAction also has a redo method, and here it redoes the edge
        // removal.
        history.getUndoAction().redo();
        assertNull(ab.getGraph());
        history.redo();
        assertSame(graph, c.getGraph());
    }

    @Test
    public void aNodeRemovalIsUndoneWithItsEdges() {
        // The edge removal is part of the node removal step, so one undo restores both a and ab,
        // with a again as ab's source.
        graph.removeNode(a);
        history.undo();
        assertSame(graph, a.getGraph());
        assertSame(graph, ab.getGraph());
        assertSame(a, ab.getSource());
        history.redo();
        assertNull(ab.getGraph());
    }

    @Test
    public void aNewEditEndsRedo() {
        graph.connectEdgeTo(ab, b, a);
        history.undo();
        assertSame(a, ab.getSource());
        assertTrue(history.getRedoAction().isEnabled());
        // A new edit after an undo clears the redo list. The following redo therefore does
        // nothing, and ab keeps a as its source.
        graph.createNode();
        assertFalse(history.getRedoAction().isEnabled());
        history.redo();
        assertSame(a, ab.getSource());
        history.undo();
        // Undoing the new node and then firing the redo action recreates it, giving 3 nodes.
        history.getRedoAction().actionPerformed(new ActionEvent(this, 0, "redo"));
        assertEquals(3, graph.nodeCount());
    }

    @Test
    public void keepsAtMostItsCapacity() {
        UndoHistory steps = new UndoHistory();
        steps.setCapacity(2);
        // Three pushes into a history of capacity 2 drop the oldest, so two undos use up
        // everything that can be undone.
        for (int i = 0; i < 3; i++) {
            steps.push(new EmptyCallback());
        }
        assertEquals(2, steps.getSize());
        steps.undo();
        steps.undo();
        assertFalse(steps.canUndo());
    }

    @Test
    public void shapeCommandsSwapTheGeometry() {
        Cell cell = graph.getNodeRealizer(a);
        // Each command records the cell's state when it is created: bounds (0,0,30,30).
        UndoCommand move = new DefaultShapeFactory().createForCell(cell);
        UndoCommand clipped = new AltShapeFactory().createForCell(cell);
        cell.setBounds(5, 5, 60, 60);
        // This undo puts back only the location: the cell returns to (0,0) but keeps its size of
        // 60.
        clipped.undo();
        assertEquals(new Rectangle2D.Double(0, 0, 60, 60), cell.getBounds());
        move.undo();
        assertEquals(new Rectangle2D.Double(0, 0, 30, 30), cell.getBounds());
        // Redo returns to the state the undo replaced, which is (0,0,60,60), not (5,5,60,60),
        // because the other command had already moved the cell back to (0,0).
        move.redo();
        assertEquals(new Rectangle2D.Double(0, 0, 60, 60), cell.getBounds());

        Connector3 edge = graph.getEdgeRealizer(ab);
        EditorRestorer hide = new EditorRestorer(null, edge);
        // Undo gives the edge a colour with alpha 0, and redo restores black.
        hide.undo();
        assertEquals(0, edge.getColor().getAlpha());
        hide.redo();
        assertEquals(Color.black, edge.getColor());
        // The command records the edge while it has no bends, so undo removes the bend added after
        // it, and redo adds it back.
        UndoCommand reconnect = new ReconnectAction(null, edge);
        edge.appendBend(1, 2);
        reconnect.undo();
        assertEquals(0, edge.bendCount());
        reconnect.redo();
        assertEquals(1, edge.bendCount());
    }
}
