package app.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeometryTest {

    @Test
    public void turnedRectContainsAndBounds() {
        Rect upright = new Rect(10, 20, 40, 10);
        assertTrue(Rect.containsPoint(upright, new Point(30, 15), 0));
        assertFalse(Rect.containsPoint(upright, new Point(30, 25), 0));
        Box b = upright.getBounds();
        assertEquals(10, b.x, 1e-9);
        assertEquals(10, b.y, 1e-9);
        assertEquals(40, b.width, 1e-9);

        Rect turned = new Rect(0, 0, 40, 10, 1, 0);
        assertTrue(Rect.containsPoint(turned, new Point(5, 30), 0));
        assertFalse(Rect.containsPoint(turned, new Point(-5, 30), 0));
        assertTrue(Rect.containsBox(turned, new Box(1, 1, 8, 38), 0));
        assertEquals(10, turned.getBounds().width, 1e-9);
    }

    @Test
    public void segmentsAndProjection() {
        Segment a = new Segment(new Point(0, 0), new Point(4, 4));
        Point p = Segment.intersection(a, new Segment(new Point(0, 4), new Point(4, 0)));
        assertEquals(2, p.x, 1e-9);
        assertNull(Segment.intersection(a, new Segment(new Point(5, 0), new Point(9, 0))));
        assertEquals(8, Geometry.projectOnLine(8, 0, 0, 0, 4, 0).x, 1e-9);
        assertEquals(4, Geometry.nearestOnSegment(8, 0, 0, 0, 4, 0).x, 1e-9);
    }
}
