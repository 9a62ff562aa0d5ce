/*
 * Tests PortConfigurator, whose configure, port layout stage and restore run in that order.
 * Configure publishes port constraints and groups. The stage runs a core layouter, replaced here
 * by one that records what it sees and moves layouts. Restore writes the results back and removes
 * what configure added. A DelegatingPathCalculator that clips an inner calculator's path at the
 * nodes is tested as well. Node a carries one port at scaled location (0.5, 0), which lands 15
 * right of a's centre.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import app.geom.Point;
import app.graph.Branch;
import app.graph.EdgeMap;
import app.graph.GraphObject;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.layout.PortCandidateFinder;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;

import org.junit.Test;

public class PortConfiguratorTest {

    /** Node a (30x30 at 0,0) with a port in the middle of its right side, node b at (200,0). */
    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject a = graph.createNodeAt(0, 0);
    private final GraphObject b = graph.createNodeAt(200, 0);
    private final ShapeHitBox port = new ShapeHitBox();
    private final PortConfigurator configurator = new PortConfigurator();
    private final LayoutStage stage = (LayoutStage) configurator.createPortLayouter();

    /**
     * Each call makes a new edge from a to b whose source end is bound to the one shared port, so
     * two calls give two edges on the same port.
     */
    private Branch edgeFromPort() {
        Branch e = graph.createEdge(a, b);
        ShapeHitBox.setSourcePort(port, graph.getEdgeRealizer(e));
        return e;
    }

    {
        // This initializer runs after the field initializers, so graph, a and port already exist.
        port.setShape(new ScaledPortLocation(new NodeScaledPortLocationModel(), 0.5, 0));
        graph.getNodeRealizer(a).addPort(port);
    }

    @Test
    public void constrainsEdgesAtPortsDuringALayout() {
        final Branch e = edgeFromPort();
        final PortConstraint[] seen = new PortConstraint[1];
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                seen[0] = (PortConstraint) g.getDataProvider(PortConstraintKeys.SOURCE_CONSTRAINT_KEY).get(e);
                g.getNodeLayout(a).setLocation(100, 100);
                g.getEdgeLayout(e).setSourcePoint(Point.ORIGIN);
            }
        });
        configurator.setDirty(true);
        configurator.configure(graph);
        stage.doLayout(graph);
        // The port stage put the end back on the port, which moved with its node.
        assertEquals(new Point(15, 0), graph.getEdgeRealizer(e).getSourcePoint());
        configurator.restore(graph);

        assertEquals(4, seen[0].getSide());
        assertTrue(seen[0].isStrong());
        // Restore removed the providers that configure registered, including the one under
        // layoutKey.
        assertNull(graph.getDataProvider(PortConstraintKeys.SOURCE_CONSTRAINT_KEY));
        assertNull(graph.getDataProvider(PortConfigurator.layoutKey));
        assertSame(port, ShapeHitBox.sourcePortOf(graph.getEdgeRealizer(e)));
        // a's centre moved to (115,115) and the port keeps its offset (15,0), giving (130,115).
        assertEquals(new Point(130, 115), port.getLocation());

        // A finder proposes where an edge reaching b from the left meets its border.
        PortCandidateFinder finder = (PortCandidateFinder) new NodeMapAdapter(graph, false).get(e);
        // The candidate is an offset from b's centre: (-15,0) is the middle of the left side of
        // the 30-wide node.
        assertEquals(new Point(-15, 0), finder.getPortCandidate(graph.getNodeLayout(b), -30, 0, 1, 0));
        assertNull(new NodeMapAdapter(graph, false).get(a));
    }

    @Test
    public void groupsEdgesSharingAPortAndGivesThemOneEnd() {
        final Branch e1 = edgeFromPort();
        final Branch e2 = edgeFromPort();
        EdgeMap earlier = graph.createEdgeMap();
        // A group map registered before configure lets the test check that restore puts this same
        // map back.
        graph.addDataProvider(PortConstraintKeys.SOURCE_GROUP_KEY, earlier);
        final Object[] groups = new Object[2];
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                groups[0] = g.getDataProvider(PortConstraintKeys.SOURCE_GROUP_KEY).get(e1);
                groups[1] = g.getDataProvider(PortConstraintKeys.SOURCE_GROUP_KEY).get(e2);
                // The two ends get different points; grouping by port makes both take e1's (15,10)
                // afterwards.
                g.getEdgeLayout(e1).setSourcePoint(new Point(15, 10));
                g.getEdgeLayout(e2).setSourcePoint(new Point(0, -15));
            }
        });
        configurator.configure(graph);
        stage.doLayout(graph);
        configurator.restore(graph);

        assertSame(port, groups[0]);
        assertSame(port, groups[1]);
        assertSame(earlier, graph.getDataProvider(PortConstraintKeys.SOURCE_GROUP_KEY));
        // Both source ends got the place of the first; the port then followed them.
        assertEquals(new Point(15, 10), graph.getEdgeRealizer(e2).getSourcePoint());
        assertEquals(Point.ORIGIN, graph.getEdgeRealizer(e2).getTargetPoint());
        // a's centre (15,15) plus the shared offset (15,10) gives (30,25).
        assertEquals(new Point(30, 25), port.getLocation());
    }

    @Test
    public void delegatingCalculatorCutsTheInnerPathAtTheNodes() {
        Branch e = graph.createEdge(a, b);
        // With no inner calculator, calculate throws IllegalStateException.
        DelegatingPathCalculator calculator = new DelegatingPathCalculator(null);
        GeneralPath path = new GeneralPath();
        try {
            calculator.calculate(graph.getEdgeRealizer(e), new EdgeLayout(), path, new Point2D.Double(15, 15), new Point2D.Double(215, 15));
            fail();
        } catch (IllegalStateException expected) {
        }
        // The inner path runs from centre to centre, (15,15) to (215,15); the delegate returns the
        // inner result 7 unchanged and clips the path at the node borders.
        calculator.setInner(new PathCalculator() {
            public byte calculate(Connector3 edge, EdgeLayout layout, GeneralPath p, Point2D source, Point2D target) {
                p.moveTo(source.getX(), source.getY());
                p.quadTo(100, 15, target.getX(), target.getY());
                return 7;
            }
        });
        assertEquals(7, calculator.calculate(graph.getEdgeRealizer(e), new EdgeLayout(), path, new Point2D.Double(15, 15), new Point2D.Double(215, 15)));
        double[] c = new double[6];
        PathIterator it = path.getPathIterator(null);
        it.currentSegment(c);
        // The first segment is the moveTo, whose x is c[0]: a's right side at 30.
        assertEquals(30, c[0], 0);
        it.next();
        it.currentSegment(c);
        // For the quadTo segment c[2] is the end x: b's left side at 200.
        assertEquals(200, c[2], 0);
    }
}
