/*
 * Tests that running DuplicateAction on a selected group node turns it into a plain node. The
 * nodes it held lose their parent but stay in the same graph at their own places, and the former
 * group keeps its location, box and selection.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import app.geom.Point;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.tree.NodeItem;
import app.tree.Sequence;

import org.junit.Test;

public class DuplicateActionTest {

    @Test
    public void turnsASelectedGroupIntoAPlainNode() {
        Graph2DImpl graph = new Graph2DImpl();
        Sequence sequence = new Sequence(graph);
        GraphObject group = sequence.createGroupNode(graph);
        GraphObject a = graph.createNodeAt(40, 30);
        NodeList held = new NodeList(a);
        held.add(graph.createNodeAt(100, 80));
        // Attaching the two nodes makes the group their parent, and the group's location is read
        // only after that.
        sequence.attach(held, group);
        Point location = graph.getNodeLocation(group);
        graph.setNodeSelected(group, true);
        GraphView2 view = new GraphView2(graph);

        // The action gets its view from the event source and acts on that view's graph and
        // selection.
        new DuplicateAction(null).actionPerformed(new ActionEvent(view, 0, "duplicate"));

        assertFalse(sequence.isGroup(group));
        assertNull(sequence.getParent(a));
        assertSame(graph, a.getGraph());
        // The former group's realizer is a NodeItem, and it must come out of the action unmarked.
        assertFalse(((NodeItem) graph.getNodeRealizer(group)).isMarked());
        assertEquals(location.x, graph.getNodeX(group), 0);
        // The node keeps its box and the nodes it held stay where they were.
        assertEquals(120, graph.getNodeRealizer(group).getWidth(), 0);
        assertEquals(40, graph.getNodeX(a), 0);
        assertTrue(graph.isNodeSelected(group));
    }
}
