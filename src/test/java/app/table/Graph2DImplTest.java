/*
 * Builds a fixture of two labelled nodes joined by one edge with a single bend, then checks
 * labels, geometry, bounds, deep copies, selection, hit testing, removal with renumbering,
 * rectangle selection, realizer restore flags and realizer change events. JUnit makes a new
 * instance for each test, so every test starts from the same untouched graph. The fields are set
 * in declaration order, so a and b exist before the edge e is made between them, and e exists
 * before its bend is appended.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.tree.Sequence;

import org.junit.Test;

public class Graph2DImplTest {

    /** Two 30x30 nodes, a at (0,0) and b at (100,0), and an edge a-b with a bend at (50,80). */
    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject a = graph.createLabeledNodeAt(0, 0, "a");
    private final GraphObject b = graph.createLabeledNodeAt(100, 0, "b");
    private final Branch e = graph.createEdge(a, b);
    /**
     * The bend at y 80 sits far below both nodes, so it alone sets the bottom of the graph bounds
     * and lets tests tell bend hits and bend selection apart from node hits.
     */
    private final PathPoint bend = graph.getEdgeRealizer(e).appendBend(50, 80);

    @Test
    public void buildsAGraphWithRealizers() {
        assertEquals("a", graph.getNodeLabelText(a));
        // Two values are checked in one assertion: a's centre y is 15, half of its 30-pixel
        // height, and b's x is 100, so the sum is 115.
        assertEquals(115, graph.getNodeCenterY(a) + graph.getNodeX(b), 0);
        assertNotSame(graph.getNodeRealizer(a), graph.getNodeRealizer(b));
        // The bounds take x from a's left edge 0 to b's right edge 130 (100 + 30), and y from the
        // node tops at 0 down to the bend at 80.
        assertEquals(new Rectangle(0, 0, 130, 80), graph.getGraphBounds());
        graph.setEdgeLabelText(e, "e");
        assertEquals("e", graph.getEdgeLabelText(e));

        // The bounds start at (0,0), so this shifts everything by (10,20): a goes to x 10 and the
        // bend to y 100. The fixture's bend reference sees the new y, so the bend object is moved
        // in place.
        graph.moveTo(10, 20);
        assertEquals(10, graph.getNodeX(a), 0);
        assertEquals(100, bend.getY(), 0);

        // The copy is checked as a deep copy: it has the same node count, the same bend count and
        // the edge label, but its bend is a different object.
        Graph2DImpl copy = (Graph2DImpl) graph.copy();
        assertEquals(2, copy.nodeCount());
        // The copy has only one edge, so the cursor's current element is that edge.
        Connector3 copied = copy.getEdgeRealizer(copy.edges().current());
        assertEquals(1, copied.bendCount());
        assertNotSame(bend, copied.getBend(0));
        assertEquals("e", copied.getText());
    }

    @Test
    public void selectsAndRemovesTheSelection() {
        List events = new ArrayList();
        // Each selection change adds the source of its event, so the list size counts how many
        // selection events were fired.
        graph.addSelectionListener(event -> events.add(event.getSource()));
        GraphObject c = graph.createNodeAt(0, 200);
        graph.createEdge(b, c);
        graph.setNodeSelected(c, true);
        graph.setBendSelected(bend, true);
        graph.setElementSelected(graph.getNodeRealizer(a).getLabel(0), true);
        // Selecting a node, a bend and a node label gives one event for each, three in all.
        assertEquals(3, events.size());
        assertSame(c, graph.getSelectedNodes().current());
        assertEquals(1, graph.getSelectedBends().size());
        assertEquals(1, graph.getSelectedLabels().size());
        // The ElementUtil helpers act on the same selection state as the graph. The traversal
        // reads edge selection and the iterator writes node selection. Both a and e are deselected
        // again afterwards, so removeSelectedItems below leaves them in place.
        ElementUtil.setSelectedOf(graph, e, true);
        assertTrue(ElementUtil.isSelectable(graph, e) && ElementUtil.createTraversal(graph).getBool(e));
        ElementUtil.createIterator(graph).setBool(a, true);
        assertTrue(graph.isNodeSelected(a));
        ElementUtil.createIterator(graph).setBool(a, false);
        ElementUtil.setSelectedOf(graph, e, false);

        // Only c, the bend and a's label are still selected. Removing c also removes its edge to
        // b, which leaves a, b and e: 2 nodes and 1 edge, with no bend and no label left on a.
        graph.removeSelectedItems();
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertEquals(0, graph.getEdgeRealizer(e).bendCount());
        assertEquals(0, graph.getNodeRealizer(a).labelCount());
        assertTrue(graph.isSelectionEmpty());
    }

    @Test
    public void elementUtilSelectsNodesWithTheirBendsAndCollectsTheContentOfSelectedGroups() {
        ElementUtil.selectAll(graph);
        assertTrue(graph.isNodeSelected(b) && graph.isBendSelected(bend));
        assertFalse(ElementUtil.noneSelected(graph));
        // Deselecting a also deselects the bend, which lies on a's edge e.
        ElementUtil.deselectWithPorts(graph, a);
        assertFalse(graph.isNodeSelected(a) || graph.isBendSelected(bend));
        assertTrue(ElementUtil.noMembersSelected(graph));
        graph.unselectAll();
        assertTrue(ElementUtil.noneSelected(graph));

        // b lies in a group: the group it climbs to gives its unselected content and inner bends.
        Sequence sequence = new Sequence(graph);
        GraphObject group = sequence.createGroupNode(graph);
        NodeList content = new NodeList(a);
        content.add(b);
        sequence.attach(content, group);
        graph.setNodeSelected(group, true);
        graph.setNodeSelected(b, true);
        NodeList nodes = new NodeList();
        EdgeLayout bends = new EdgeLayout();
        // The second list is passed in empty and is not checked afterwards.
        ElementUtil.collectConnected(graph, nodes, new NodeList(), bends);
        assertEquals(Arrays.asList(a), nodes);
        assertEquals(Arrays.asList(bend), bends);

        // A selected child that comes after its selected group does not expand the group again.
        graph.setNodeSelected(b, false);
        GraphObject c = graph.createNodeAt(200, 0);
        sequence.attach(new NodeList(c), group);
        graph.setNodeSelected(c, true);
        // The list is cleared first, so the assertion sees only this call's result: the inner bend
        // is collected once, not once for the group and again for c.
        bends.clear();
        ElementUtil.collectConnected(graph, new NodeList(), new NodeList(), bends);
        assertEquals(Arrays.asList(bend), bends);
    }

    @Test
    public void hitTestsNodesEdgesBendsAndLabels() {
        // (3,3) is inside a's box but away from its centred label, so the node itself is hit.
        assertSame(a, graph.hitTest(3, 3, true).getHitNode());
        // At a's centre the label is hit while the last argument is true. With false, as on the
        // next line, the node is returned instead.
        assertSame(graph.getNodeRealizer(a).getLabel(0), graph.hitTest(15, 15, true).getHitElement());
        assertSame(a, graph.hitTest(15, 15, false).getHitNode());
        assertSame(e, graph.hitTest(40, 64, true).getEdge());
        // (51,79) is one pixel from the bend at (50,80), and the bend is returned rather than the
        // edge it lies on.
        assertSame(bend, graph.hitTest(51, 79, true).getBendHit());
        assertFalse(graph.hitTest(300, 300, true).hasHit());
    }

    @Test
    public void removingANodeRemovesItsEdgesAndRenumbers() {
        Branch bc = graph.createEdge(b, graph.createNodeAt(0, 200));
        // Removing a also removes e and its only bend. The remaining b, the edge bc and the new
        // node are then renumbered from 0: b and bc get index 0, and the new node gets index 1.
        graph.removeNode(a);
        assertEquals(1, graph.edgeCount());
        assertFalse(graph.bendCursor().hasNext());
        assertNull(e.getGraph());
        assertEquals(0, b.getIndex() + bc.getIndex());
        assertEquals(1, bc.getTarget().getIndex());
        assertEquals(1, b.degree());
    }

    @Test
    public void selectInBoundsSelectsOnlyWhatLiesInside() {
        GraphObject c = graph.createNodeAt(300, 300);
        // The rectangle covers x and y from -10 to 50. It holds all of a's box (0..30) but not the
        // bend at (50,80), b at x 100 or c at 300. e is not selected even though its start lies
        // inside.
        graph.selectInBounds(-10, -10, 60, 60);
        assertTrue(graph.isNodeSelected(a));
        assertFalse(graph.isBendSelected(bend));
        assertFalse(graph.isNodeSelected(b));
        assertFalse(graph.isNodeSelected(c));
        assertFalse(graph.isEdgeSelected(e));

        graph.unselectAll();
        // This rectangle covers x 40..60 and y 70..90, so it holds the bend at (50,80) and none of
        // a's box.
        graph.selectInBounds(40, 70, 20, 20);
        assertTrue(graph.isBendSelected(bend));
        assertFalse(graph.isNodeSelected(a));
    }

    @Test
    public void restoreEdgeRealizerKeepsOnlyTheFlaggedParts() {
        Connector3 c = graph.getEdgeRealizer(e);
        PathPoint second = c.appendBend(60, 90);
        ShapeHitBox port = new ShapeHitBox();
        graph.getNodeRealizer(a).addPort(port);
        ShapeHitBox.setSourcePort(port, c);
        c.setTargetPoint(new app.geom.Point(5, 5));

        // With both flags, the two bends (kept as the same objects), the target point (5,5) and
        // the source port all survive. With NO_FLAGS below, all three are reset.
        graph.restoreEdgeRealizer(e, Graph2DImpl.RESTORE_BENDS | Graph2DImpl.RESTORE_PORTS);
        assertSame(bend, c.getBend(0));
        assertSame(second, c.getBend(1));
        assertEquals(5, c.getTargetPoint().x, 0);
        assertSame(port, ShapeHitBox.sourcePortOf(c));

        graph.restoreEdgeRealizer(e, Graph2DImpl.NO_FLAGS);
        assertEquals(0, c.bendCount());
        assertEquals(0, c.getTargetPoint().x, 0);
        assertNull(ShapeHitBox.sourcePortOf(c));
    }

    @Test
    public void realizerChangesFireGraphEvents() {
        List events = new ArrayList();
        // The cast picks the GraphListener interface for the method reference. Each realizer
        // replacement then adds one event, so two replacements give two.
        graph.addGraphListener((GraphListener) events::add);
        Cell old = graph.getNodeRealizer(a);
        Cell cell = new DefaultCell();
        graph.setNodeRealizer(a, cell);
        graph.setEdgeRealizer(e, new DefaultConnector());
        assertEquals(2, events.size());
        GraphEvent event = (GraphEvent) events.get(0);
        assertEquals("realizer", event.getPropertyName());
        assertSame(a, event.getItem());
        assertSame(old, event.getOldValue());
        assertSame(cell, event.getNewValue());
        // The new node realizer is bound to a when it is installed.
        assertSame(a, cell.getNode());
    }
}
