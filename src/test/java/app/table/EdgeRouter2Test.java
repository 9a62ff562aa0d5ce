/*
 * Tests how layout results reach a graph: by a step-wise morph, through a TaskOwner either at once
 * or animated with a port that follows its node, and by fading an edge's colour. Every test shares
 * one fixture: nodes a and b, an edge a-b with one bend, a view, and a layouter that moves a to
 * (200, 200) and gives the edge two new bends. The layouter writes only into the LayoutGraph it is
 * given, so the tests choose whether it targets a buffer or runs through the owner.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import app.geom.Point;
import app.graph.Branch;
import app.graph.GraphObject;
import app.layout.BufferedLayout;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.task.TaskResult;
import app.util.Fade;

import org.junit.Test;

public class EdgeRouter2Test {

    /** Node a (30x30 at 0,0), node b at (100,0), and an edge a-b with a bend at (50,50). */
    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject a = graph.createNodeAt(0, 0);
    private final GraphObject b = graph.createNodeAt(100, 0);
    private final Branch e = graph.createEdge(a, b);
    private final GraphView2 view = new GraphView2(graph);

    {
        // The initializer runs after the field initializers above it, so edge e already exists
        // when the bend is added.
        graph.getEdgeRealizer(e).appendBend(50, 50);
    }

    /** Moves a to (200,200) and routes a-b through (300,100) and (310,120). */
    private final Layouter layouter = new Layouter() {
        public boolean canLayout(LayoutGraph g) {
            return true;
        }

        public void doLayout(LayoutGraph g) {
            g.getNodeLayout(a).setLocation(200, 200);
            // The old bends are cleared before the new points are added, so the edge ends with
            // exactly two bends.
            g.getEdgeLayout(e).clearBends();
            g.getEdgeLayout(e).addPoint(300, 100);
            g.getEdgeLayout(e).addPoint(310, 120);
        }
    };

    @Test
    public void morphsTheGraphToALayoutResult() {
        BufferedLayout result = new BufferedLayout(graph);
        // The layouter writes into the buffer, so the graph itself still has a at (0, 0).
        layouter.doLayout(result);
        // An edge made after the result has no layout in it; the morph leaves it alone.
        Branch late = graph.createEdge(b, a);
        PathPoint lateBend = graph.getEdgeRealizer(late).appendBend(70, -40);

        // The third argument returns its third parameter, so the result goes to the morph
        // unchanged.
        EdgeRouter2 morph = new EdgeRouter2(view, result, (g, l, r) -> r);
        morph.begin();
        // Halfway, a sits halfway between (0, 0) and (200, 200), at (100, 100).
        morph.step(0.5);
        assertEquals(100, graph.getNodeX(a), 1e-9);
        assertEquals(100, graph.getNodeY(a), 1e-9);
        morph.step(1);
        morph.finish();

        assertEquals(200, graph.getNodeX(a), 0);
        assertEquals(200, graph.getNodeY(a), 0);
        Connector3 edge = graph.getEdgeRealizer(e);
        assertEquals(2, edge.bendCount());
        assertEquals(new Point(300, 100), edge.getPoint(0));
        assertEquals(new Point(310, 120), edge.getPoint(1));
        // The late edge keeps the same bend object at its old place, so the morph did not rebuild
        // it.
        assertSame(lateBend, graph.getEdgeRealizer(late).getBend(0));
        assertEquals(new Point(70, -40), graph.getEdgeRealizer(late).getPoint(0));
    }

    @Test
    public void runsALayouterThenAnimatesOrApplies() {
        TaskOwner owner = new TaskOwner();
        owner.setAnimated(false);
        final TaskResult[] heard = new TaskResult[1];
        // With animation off, the layout is applied at once and the callback receives the result,
        // whose items still hold a's layout at x = 200.
        owner.doLayout(view, layouter, result -> heard[0] = result);
        assertEquals(200, graph.getNodeX(a), 0);
        assertEquals(new Point(310, 120), graph.getEdgeRealizer(e).getPoint(1));
        assertEquals(200, heard[0].getItems().getNodeLayout(a).getX(), 0);

        // Animated, with the edge leaving a port on the right of a: the port moves along.
        ShapeHitBox port = new ShapeHitBox();
        // The port sits at (0.5, 0) of the node; after the move a's 30x30 box centres at (215,
        // 215), so the port is at 215 + 15 = 230 on x and 215 on y.
        port.setShape(new ScaledPortLocation(new NodeScaledPortLocationModel(), 0.5, 0));
        graph.getNodeRealizer(a).addPort(port);
        // a goes back to (0, 0), so the animated run must move it again.
        graph.getNodeRealizer(a).setLocation(0, 0);
        ShapeHitBox.setSourcePort(port, graph.getEdgeRealizer(e));
        owner.setAnimated(true);
        owner.setEasedAnimation(true);
        owner.setPortConfigurator(new PortConfigurator());
        owner.doLayout(view, layouter, null);
        assertEquals(200, graph.getNodeX(a), 0);
        assertEquals(200, graph.getNodeY(a), 0);
        assertEquals(new Point(230, 215), port.getLocation());
        assertTrue(port.getShape() instanceof ScaledPortLocation);
        assertSame(port, ShapeHitBox.sourcePortOf(graph.getEdgeRealizer(e)));
        // After the run no data provider is left under the port layout key, and the scheduler has
        // stopped.
        assertNull(graph.getDataProvider(PortConfigurator.layoutKey));
        assertFalse(owner.getScheduler().isRunning());
    }

    @Test
    public void fadesAnEdgeToTheFinalAlpha() {
        Connector3 edge = graph.getEdgeRealizer(e);
        edge.setColor(Color.RED);
        Scheduler scheduler = new Scheduler();
        // With blocking on, the test reads the final colour right after restart returns.
        scheduler.setBlocking(true);
        // Fade(1, 0.5) goes down to half opacity, so red ends with alpha 255 * 0.5 = 127.5, stored
        // as 127.
        Fade fade = new Fade(1, 0.5);
        ColorFadeAnimation animation = new ColorFadeAnimation(edge, fade, fade, scheduler, 40, null);
        animation.restart();
        assertEquals(new Color(255, 0, 0, 127), edge.getColor());
        // restore sets the edge back to its colour from before the fade, plain red.
        animation.restore();
        assertEquals(Color.RED, edge.getColor());
        animation.fadeOut();
        assertEquals(0, edge.getColor().getAlpha());
    }
}
