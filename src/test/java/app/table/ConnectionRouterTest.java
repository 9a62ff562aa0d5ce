package app.table;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import app.geom.Point;
import app.geom.Range;
import app.graph.GraphObject;
import app.util.MapAdapter;

public class ConnectionRouterTest {

    /** Snaps a drag of the right handle of a 40 x 40 node at (0, 0) to x, next to a node 57 wide. */
    private static double resizeTo(final Cell resized, double x) {
        Graph2DImpl graph = new Graph2DImpl();
        final GraphObject node = graph.createNodeWithRealizer(resized);
        resized.setBounds(0, 0, 40, 40);
        graph.createSizedLabeledNode(200, 0, 57, 30, "other");
        ConnectionRouter router = new ConnectionRouter(new GraphView2(graph));
        router.layout(new Point(40, 20), Collections.singleton(node), new MapAdapter() {
            public Object get(Object key) {
                return key == node ? resized.getBounds() : null;
            }
        });
        return router.snapPoint(new Point(x, 20), (byte) 7, false, false).x;
    }

    @Test
    public void aResizedNodeSnapsToTheWidthOfAnother() {
        assertEquals(57, resizeTo(new DefaultCell(), 52), 0);
    }

    @Test
    public void aNodeNearItsMinimumSizeIsNotSnapped() {
        Cell cell = new DefaultCell() {
            public Constraints getConstraints() {
                return new Constraints(new Range(50, 10));
            }
        };
        assertEquals(52, resizeTo(cell, 52), 0);
    }
}
