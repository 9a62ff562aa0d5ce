/*
 * Exercises the PathEdge realizer on one edge between two nodes: bends that findAt inserts near
 * the path, hit tests and bounds, the clipping of the ends at node borders, the side
 * classification, and a state round trip through object streams. Each test gets a fresh bendless
 * edge from the constructor. The write and in helpers serialise an edge to bytes and read them
 * back, so a test can alter the bytes in between.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.graph.GraphObject;
import app.io.UnsupportedVersionException;

import org.junit.Test;

public class PathEdgeTest {

    /** Two 30x30 nodes at (0,0) and (100,0), joined by a PathEdge from centre (15,15) to (115,15). */
    final Graph2DImpl graph = new Graph2DImpl();
    final GraphObject a = graph.createNodeAt(0, 0);
    final GraphObject b = graph.createNodeAt(100, 0);
    final PathEdge edge;

    public PathEdgeTest() {
        graph.setDefaultEdgeRealizer(new PathEdge());
        // createEdge takes its realizer from the default set just above, so this cast depends on
        // that order.
        edge = (PathEdge) graph.getEdgeRealizer(graph.createEdge(a, b));
    }

    static byte[] write(Connector3 c) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        c.writeState(out);
        out.close();
        return bytes.toByteArray();
    }

    static ObjectInputStream in(byte[] bytes) throws IOException {
        return new ObjectInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void editsBendsAtPointsAndKeepsItsState() throws Exception {
        // On the bendless edge, findAt inserts a bend at a point on the path and returns it;
        // (60,15) lies on the straight line y=15.
        PathPoint last = edge.findAt(60, 15);
        PathPoint first = edge.findAt(40, 17);
        // Bends are ordered along the path, not by creation: the one at x=40 comes before the one
        // at x=60.
        assertSame(first, edge.getBend(0));
        assertSame(last, edge.getBend(1));
        assertNull(edge.findAt(60, 40));
        // The segment from (40,17) to (60,15) passes y=16 at x=50, one unit from the tested point;
        // (50,30) is about 14 away.
        assertTrue(edge.containsPoint(50, 17));
        assertFalse(edge.containsPoint(50, 30));
        assertEquals(30, edge.getSourceIntersection().getX(), 0);
        assertEquals(100, edge.getTargetIntersection().getX(), 0);

        last.translate(0, 50);
        edge.setSelected(true);
        // A negative size marks the rectangle empty, so includeBounds leaves exactly the path's
        // extent: x from the centres 15 to 115, y from 15 down to the moved bend at 15+50=65.
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        edge.includeBounds(bounds);
        assertEquals(new Rectangle2D.Double(15, 15, 100, 50), bounds);
        assertTrue(edge.intersects(new Rectangle2D.Double(55, 60, 10, 10)));
        assertFalse(edge.intersects(new Rectangle2D.Double(0, 50, 10, 10)));

        edge.setTargetArrow(LineType.STANDARD);
        PathEdge read = new PathEdge();
        read.readState(in(write(edge)));
        assertEquals(2, read.bendCount());
        assertEquals(65, read.getBend(1).getY(), 0);
        assertSame(LineType.STANDARD, read.getTargetArrow());

        assertSame(first, edge.removeBend(first));
        assertEquals(1, edge.bendCount());
        assertTrue(edge.copy(edge) instanceof PathEdge);
    }

    @Test
    public void aBendIsFoundOnlyCloserThanFive() {
        // At (50,20) the distance to the line y=15 is exactly 5, which is not close enough, and
        // the miss adds no bend; 19.9 lies within range.
        assertNull(edge.findAt(50, 20));
        assertEquals(0, edge.bendCount());
        assertTrue(edge.findAt(50, 19.9) != null);
    }

    @Test
    public void theSidesTellWhichEndsWereCutAtANodeBorder() {
        edge.setSmoothing(1);
        edge.appendBend(50, 80);
        assertEquals(3, edge.classifySide(new Point2D.Double(15, 15), new Point2D.Double(115, 15)));
        graph.getNodeRealizer(b).setCenter(50, 80);
        assertEquals(1, edge.classifySide(new Point2D.Double(15, 15), new Point2D.Double(50, 80)));
    }

    @Test
    public void anUnknownVersionIsRefused() throws Exception {
        byte[] bytes = write(edge);
        bytes[6] = 1; // the first byte of data, after the stream header and the block header
        try {
            new PathEdge().readState(in(bytes));
            fail();
        } catch (UnsupportedVersionException expected) {
        }
    }
}
