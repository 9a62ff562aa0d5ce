package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.graph.Branch;
import app.graph.GraphObject;

import org.junit.Test;

public class GraphHitTesterTest {

    /** Node a at (0,0) and b at (200,0), 60x40, labelled in their centres; an edge a-b bent at (100,80). */
    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject a = graph.createSizedLabeledNode(0, 0, 60, 40, "a");
    private final GraphObject b = graph.createSizedLabeledNode(200, 0, 60, 40, "b");
    private final Branch ab = graph.createEdge(a, b);
    private final PathPoint bend = graph.getEdgeRealizer(ab).appendBend(100, 80);
    private final HitElement label = graph.getNodeRealizer(a).getLabel(0);
    private final GraphView2 view = new GraphView2(graph);

    @Test
    public void findsTheElementAtAPoint() {
        GraphHitTester tester = new GraphHitTester(view);
        assertEquals(bend, tester.hitTest(100, 80, -1, true).getBendHit());
        assertEquals(ab, tester.hitTest(77, 60, -1, true).getEdge());
        assertEquals(a, tester.hitTest(3, 3, 0x11, true).getHitNode());
        assertFalse(tester.hitTest(150, 0, -1, true).hasHit());

        // A label over its node is taken for the node, unless it is selected or nodes are not asked for.
        assertEquals(a, tester.hitTest(30, 20, 0x11, true).getHitNode());
        assertEquals(label, tester.hitTest(30, 20, 0x10, true).getHitElement());
        graph.setElementSelected(label, true);
        assertEquals(label, tester.hitTest(30, 20, 0x11, true).getHitElement());

        // A node port lies in front of its node.
        ShapeHitBox port = new ShapeHitBox();
        graph.getNodeRealizer(b).addPort(port);
        assertEquals(port, graph.hitTest(230, 20, false).getHitBox());

        // Hidden elements are not hit, unless the view asks for them.
        graph.getNodeRealizer(b).setVisible(false);
        assertFalse(view.hitTest(210, 10, 1, true).hasHit());
        graph.getEdgeRealizer(ab).setVisible(false);
        assertFalse(view.hitTest(100, 80, -1, true).hasHit());
        view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
        assertEquals(b, view.hitTest(210, 10, 1, true).getHitNode());
    }

    @Test
    public void aLabelLiesInFrontOfItsNode() {
        assertEquals(label, view.hitTest(30, 20, 0x11, false).getHitElement());
        assertNull(view.hitTest(30, 20, 0x11, false).getHitNode());
    }
}
