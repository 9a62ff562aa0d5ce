/*
 * Tests size snapping in ConnectionRouter while a node is resized. resizeTo places the resized
 * cell at (0, 0), 40 x 40, next to a node 57 wide, lays out the router for a drag that starts at
 * the right handle (40, 20), and returns the x that snapPoint gives for the requested x. A drag to
 * 52 is expected to snap to 57 and to leave a red guide drawable in the view, unless the cell's
 * constraints forbid the snap.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.util.Collections;

import org.junit.Test;

import app.geom.Point;
import app.geom.Range;
import app.graph.GraphObject;
import app.util.MapAdapter;

public class ConnectionRouterTest {

    /**
     * Kept static so that a test can inspect the view's drawables after resizeTo returns.
     */
    private static GraphView2 view;

    /** Snaps a drag of the right handle of a 40 x 40 node at (0, 0) to x, next to a node 57 wide. */
    private static double resizeTo(final Cell resized, double x) {
        Graph2DImpl graph = new Graph2DImpl();
        final GraphObject node = graph.createNodeWithRealizer(resized);
        resized.setBounds(0, 0, 40, 40);
        graph.createSizedLabeledNode(200, 0, 57, 30, "other");
        ConnectionRouter router = new ConnectionRouter(view = new GraphView2(graph));
        // The map gives the resized node its current bounds and null for any other key.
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
        // The guide marks the equal widths 5 above both nodes.
        Node2 guide = (Node2) view.getDrawables().iterator().next();
        BufferedImage image = new BufferedImage(300, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The guide lies 5 above the nodes, at y = -5; shifting down by 10 puts it on image row 5.
        g.translate(0, 10);
        guide.paint(g);
        assertEquals(Color.red.getRGB(), image.getRGB(20, 5));
        assertEquals(Color.red.getRGB(), image.getRGB(250, 5));
        // Row 6 stays black, so the guide is one pixel high.
        assertEquals(0, image.getRGB(250, 6) & 0xffffff);
        assertTrue(guide.getBounds().contains(0, -5) && guide.getBounds().contains(256, -5));
    }

    @Test
    public void aNodeNearItsMinimumSizeIsNotSnapped() {
        Cell cell = new DefaultCell() {
            public Constraints getConstraints() {
                // With these constraints the drag to 52 must come back unchanged instead of
                // snapping to 57.
                return new Constraints(new Range(50, 10));
            }
        };
        assertEquals(52, resizeTo(cell, 52), 0);
    }
}
