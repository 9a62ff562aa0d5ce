/*
 * Tests name-based configuration. Connector2 edges get their painting, hit testing and layout
 * updating from handler maps registered under a name with Connector2.getFactory(). HitElement
 * labels get painters and listeners from the shared configuration registry. The static block
 * registers "red" once when the class loads. The tests then cover painting, hit tests, bend
 * editing, a state round trip through the PathEdgeTest helpers, lookup identity, a PathCalculator
 * found for "red" although none was registered, a layout pass that reaches the updater, and
 * refusal of unknown names and of corrupted state.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.geom.Rect;
import app.graph.GraphObject;
import app.io.StreamFormatException;
import app.layout.BufferedLayout;
import app.layout.LayoutApplier;

import org.junit.Test;

public class Connector2Test {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh graph with nodes
     * at (0, 0) and (100, 0).
     */
    final Graph2DImpl graph = new Graph2DImpl();
    final GraphObject a = graph.createNodeAt(0, 0);
    final GraphObject b = graph.createNodeAt(100, 0);

    /** The edge that the LayoutUpdater of "red" brought up to date last. */
    static Connector2 updated;

    static class RecordingUpdater implements LayoutUpdater {
        public void updateLayout(Connector2 edge) {
            updated = edge;
        }
    }

    /** Registers "red": its edges are painted as a red band 10 wide and hit only at x = 50. */
    static {
        // Handlers keyed by the interface they implement; lookup takes the same class as key.
        Map handlers = new HashMap();
        handlers.put(LayoutUpdater.class, new RecordingUpdater());
        handlers.put(EdgePainterInterface.class, new EdgePainterInterface() {
            public void paintEdge(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected) {
                g.setColor(Color.RED);
                g.setStroke(new BasicStroke(10));
                g.draw(path);
            }

            public void paintOverlay(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D g, boolean selected) {
            }
        });
        handlers.put(HitTester.class, new HitTester() {
            public boolean containsPoint(Connector3 edge, EdgeLayout layout, GeneralPath path, double x, double y) {
                // Hits depend only on x, so any y with x = 50 counts.
                return x == 50;
            }

            public int locateSide(Connector3 edge, EdgeLayout layout, GeneralPath path, double x, double y) {
                return 0;
            }
        });
        Connector2.getFactory().register("red", handlers);
    }

    /**
     * Installs a Connector2 with the given name as the default, then creates an edge a to b and
     * returns its realizer.
     */
    Connector2 edgeNamed(String name) {
        graph.setDefaultEdgeRealizer(new Connector2(name));
        return (Connector2) graph.getEdgeRealizer(graph.createEdge(a, b));
    }

    /**
     * The ARGB image starts transparent, so a result of 0 means nothing was painted at that pixel.
     */
    static int paintAt(Connector3 edge, int x, int y) {
        BufferedImage image = new BufferedImage(130, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        edge.paint(g);
        g.dispose();
        return image.getRGB(x, y);
    }

    @Test
    public void paintsHitsAndEditsThroughItsNamedHandlers() throws Exception {
        Connector2 red = edgeNamed("red");
        assertEquals("red", red.getName());
        // The plain edge runs along y = 15 (asserted below); the red 10-wide stroke covers y = 10
        // to 20, so (50, 12) is red, while the plain edge leaves it transparent.
        assertEquals(Color.RED.getRGB(), paintAt(red, 50, 12));
        // True although y = 30 is far from the path, because the red HitTester checks only x.
        assertTrue(red.containsPoint(50, 30));
        assertFalse(red.containsPoint(51, 15));
        PathPoint bend = red.addBendAt(60, 15, null, 0);
        assertSame(bend, red.getBend(0));
        assertSame(bend, red.removeBend(bend));
        // The bend is already gone, so removing it again returns null.
        assertNull(red.removeBend(bend));

        Connector2 plain = edgeNamed(null);
        assertEquals(Color.BLACK.getRGB(), paintAt(plain, 50, 15));
        assertEquals(0, paintAt(plain, 50, 12));
        // With no name, default hit testing finds the point on the path.
        assertTrue(plain.containsPoint(50, 15));

        red.setProperty("width", Integer.valueOf(3));
        red.appendBend(60, 40);
        Connector2 read = new Connector2();
        // Writes red to bytes and reads them into a fresh Connector2; the name, properties and
        // bends must survive.
        read.readState(PathEdgeTest.in(PathEdgeTest.write(red)));
        assertEquals("red", read.getName());
        assertEquals(Integer.valueOf(3), read.getProperty("width"));
        assertEquals(40, read.getBend(0).getY(), 0);
        // Each lookup returns the same handler instance.
        assertSame(Connector2.getFactory().lookup("red", HitTester.class), Connector2.getFactory().lookup("red", HitTester.class));
        assertTrue(Connector2.getFactory().lookup("red", PathCalculator.class) != null);
        // Applying a layout is expected to reach the updater with the red edge; the plain edge has
        // no recording updater.
        LayoutApplier.apply(graph, new BufferedLayout(graph));
        assertSame(red, updated);
    }

    @Test
    public void appliesNamedNodeConfigurations() {
        final List changed = new ArrayList();
        Painter3 painter = new Painter3() {
            public Rect computeOuterBounds(Node3 label) {
                return null;
            }

            public Rect computeInnerBounds(Node3 label) {
                return null;
            }

            public void paintShape(Node3 label, Graphics2D g, double x, double y, double w, double h) {
            }

            public void paintContent(Node3 label, Graphics2D g, double x, double y, double w, double h) {
            }
        };
        Map tools = new HashMap();
        tools.put(Painter3.class, painter);
        // A method reference: each change notification adds its argument to the list.
        tools.put(ViewChangeListener.class, (ViewChangeListener) changed::add);
        ConfigurationRegistry registry = HitElement.getConfigurationRegistry();
        registry.register("big", tools);
        HitElement label = graph.getNodeRealizer(a).createLabel();
        // Setting the configuration notifies the listener once, with the label itself.
        label.setConfiguration("big");
        assertEquals(1, changed.size());
        assertSame(label, changed.get(0));
        assertSame(painter, registry.lookup("big", Painter3.class));
        // The label keeps the registered painter as its primary handler; setting null below clears
        // it.
        assertSame(painter, label.configuration.primary);
        assertTrue(registry.getKeys().contains("big"));
        label.setConfiguration(null);
        assertNull(label.configuration.primary);
    }

    @Test
    public void unknownNamesAndFormatsAreRefused() throws Exception {
        try {
            // An unregistered name is refused when the edge is built.
            new Connector2("none");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            HitElement.getConfigurationRegistry().apply(graph.getNodeRealizer(a).createLabel(), "none");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        byte[] bytes = PathEdgeTest.write(edgeNamed("red"));
        // Overwrites one byte of valid written state; reading it is expected to fail with
        // StreamFormatException.
        bytes[6] = 2;
        try {
            new Connector2().readState(PathEdgeTest.in(bytes));
            fail();
        } catch (StreamFormatException expected) {
        }
    }
}
