/*
 * Checks IconPort as the target end of an edge: the bounds it adds, the points it contains, its
 * painted pixels, snapping to a node's border, and a round trip through writeState and readState
 * that keeps the icon and offsets. It also checks that readState refuses a changed stream, and
 * that a ShapeHitBox port attached to a node follows the node when it moves.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;

import app.graph.GraphObject;
import app.io.UnsupportedVersionException;

import org.junit.Test;

public class IconPortTest {

    /** A node at (100,0), 30x30, and an edge into it whose target end is a red 16x10 icon. */
    final Graph2DImpl graph = new Graph2DImpl();
    final GraphObject a = graph.createNodeAt(0, 0);
    final GraphObject b = graph.createNodeAt(100, 0);
    final Connector3 edge = graph.getEdgeRealizer(graph.createEdge(a, b));
    /**
     * The icon is a solid red 16x10 image, so any pixel it covers reads red.
     */
    final IconPort port = new IconPort(new ImageIcon(redImage()));

    static BufferedImage redImage() {
        BufferedImage image = new BufferedImage(16, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 16, 10);
        g.dispose();
        return image;
    }

    @Test
    public void drawsHitsSnapsAndKeepsAnIconPort() throws Exception {
        edge.setTargetPort(port);
        // The rectangle starts with negative size, so after includeBounds it holds only what the
        // edge and its icon add.
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        edge.includeBounds(bounds);
        // The bounds run from x 30 (a's right side) to 123 and from y 10 to 20. The 16-pixel icon
        // ending at 123 starts near 107, which is why x 108 is inside the port and 106 is not.
        assertEquals(new Rectangle2D.Double(30, 10, 93, 10), bounds);
        assertTrue(port.contains(108, 11));
        assertFalse(port.contains(106, 11));

        BufferedImage image = new BufferedImage(130, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        edge.paint(g);
        g.dispose();
        assertEquals(Color.RED.getRGB(), image.getRGB(121, 18));

        Point2D snapped = new Point2D.Double();
        // Snapping along a line from inside node b (100..130, 0..30) out to (115,50) gives
        // (115,46). A second target at (120,20) is still inside the node, so no snap is found.
        assertTrue(port.snapTo(graph.getNodeRealizer(b), 115, 15, 115, 50, snapped));
        assertEquals(new Point2D.Double(115, 46), snapped);
        assertTrue(port.contains(115, 3));
        assertFalse(port.snapTo(graph.getNodeRealizer(b), 115, 15, 120, 20, snapped));

        // The offsets are set before the edge is written, so reading it back must give y 3 as well
        // as the 16-pixel icon.
        port.setOffsets(2, 3);
        Connector3 read = new DefaultConnector();
        read.readState(PathEdgeTest.in(PathEdgeTest.write(edge)));
        IconPort readPort = (IconPort) read.getTargetPort();
        assertEquals(16, readPort.getIcon().getIconWidth());
        assertEquals(3, readPort.getY(), 0);
    }

    @Test
    public void anUnknownVersionIsRefused() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream stream = new ObjectOutputStream(out);
        port.writeState(stream);
        stream.close();
        byte[] bytes = out.toByteArray();
        // Changing one byte of the written state must make readState throw
        // UnsupportedVersionException. fail() is reached only if the read succeeds.
        bytes[6] = 1;
        try {
            new IconPort().readState(PathEdgeTest.in(bytes));
            fail();
        } catch (UnsupportedVersionException expected) {
        }
    }

    @Test
    public void edgeEndsBindToThePortsOfCells() {
        ShapeHitBox box = new ShapeHitBox();
        box.setShape(new ScaledPortLocation(new NodeScaledPortLocationModel(), 0, 0.5));
        graph.getNodeRealizer(b).addPort(box);
        ShapeHitBox.setTargetPort(box, edge);
        assertSame(box, ShapeHitBox.targetPortOf(edge));
        assertTrue(box.contains(117, 28));
        // After b moves 10 to the right, to x 110..140, the port sits at (125,30): b's horizontal
        // centre and its bottom edge, so the port follows its node.
        graph.getNodeRealizer(b).translate(10, 0);
        assertEquals(125, edge.getTargetPort().getX(graph.getNodeRealizer(b)), 0);
        assertEquals(30, edge.getTargetPort().getY(graph.getNodeRealizer(b)), 0);
    }
}
