package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GraphTest {

    private static String order(ItemCursor c) {
        StringBuilder sb = new StringBuilder();
        for (; c.hasNext(); c.advance()) {
            Object o = c.current();
            sb.append(o instanceof GraphObject ? ((GraphObject) o).getIndex() : ((Branch) o).getIndex());
        }
        return sb.toString();
    }

    @Test
    public void removingANodeRemovesItsEdgesAndRenumbers() {
        Graph g = new Graph();
        GraphObject a = g.createNode(), b = g.createNode(), c = g.createNode();
        Branch ab = g.createEdge(a, b);
        g.createEdge(b, c);
        Branch ca = g.createEdge(c, a);
        g.createEdge(b, b);
        g.removeNode(b);
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertSame(ca, g.edges().current());
        assertEquals(0, ca.getIndex());
        assertEquals(1, c.getIndex());
        assertNull(ab.getGraph());
        assertEquals(1, a.degree());
        assertEquals(1, c.degree());
        assertNull(a.getFirstBranch());
    }

    @Test
    public void cursorsSurviveRemovalAndKeepOrder() {
        Graph g = new Graph();
        GraphObject[] n = {g.createNode(), g.createNode(), g.createNode(), g.createNode()};
        Selection nodes = g.nodes();
        for (; nodes.hasNext(); nodes.advance()) {
            if (nodes.current() == n[0] || nodes.current() == n[2]) {
                g.removeNode(nodes.current());
            }
        }
        assertEquals("01", order(g.nodes()));
        nodes.resetToEnd();
        assertSame(n[3], nodes.current());
    }

    @Test
    public void edgesGoBeforeOrAfterTheReferenceEdge() {
        Graph g = new Graph();
        GraphObject a = g.createNode(), b = g.createNode();
        Branch e0 = g.createEdge(a, b);
        Branch e1 = g.createEdge(a, b);
        Branch e2 = new Branch(g, a, e1, b, e0, 1, 1);
        EdgeCursor out = a.outEdges();
        assertSame(e0, out.current());
        out.advance();
        assertSame(e2, out.current());
        assertSame(e2, b.inEdges().current());
        assertSame(e1, e2.next());
        g.connectEdgeTo(e0, b, a);
        assertEquals("21", order(a.outEdges()));
        assertEquals("0", order(a.inEdges()));
    }

    @Test
    public void listenersAndDataProviders() {
        Graph g = new Graph();
        final List types = new ArrayList();
        g.addGraphListener(new GraphListener() {
            public void onGraphEvent(GraphEvent event) {
                types.add(Integer.valueOf(event.getType()));
            }
        });
        g.firePreEvent();
        GraphObject a = g.createNode();
        g.createEdge(a, a);
        g.removeNode(a);
        g.firePostEvent();
        assertEquals("[12, 0, 1, 2, 4, 5, 3, 13]", types.toString());

        EdgeMap map = g.createEdgeMap();
        map.set("e", "v");
        g.addDataProvider("key", map);
        assertEquals("v", g.getDataProvider("key").get("e"));
        g.removeDataProvider("key");
        assertNull(g.getDataProvider("key"));
    }
}
