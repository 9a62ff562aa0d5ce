package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.JLabel;

import app.geom.Rect;

import org.junit.Test;

public class NodePaintersTest {

    private static final int RED = Color.red.getRGB();
    private static final int BLUE = Color.blue.getRGB();
    private static final int WHITE = Color.white.getRGB();

    private final Graph2DImpl graph = new Graph2DImpl();

    /** Adds a red 40x40 node at (x, 20), painted by the painter through a configuration. */
    private PropertyNodeRealizer node(double x, Painter2 painter) {
        String name = "painter" + x;
        PropertyNodeRealizer.getInstance().register(name, Collections.singletonMap(Painter2.class, painter));
        PropertyNodeRealizer realizer = new PropertyNodeRealizer();
        realizer.setCustomConfiguration(name);
        realizer.setBounds(x, 20, 40, 40);
        realizer.setFillColor(Color.red);
        graph.createNodeWithRealizer(realizer);
        return realizer;
    }

    private BufferedImage paint() {
        BufferedImage image = new BufferedImage(500, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 500, 80);
        GraphView2 view = new GraphView2(graph);
        view.setSize(500, 80);
        view.setCenter(250, 40);
        view.paint(g);
        return image;
    }

    private static boolean grey(int rgb) {
        Color c = new Color(rgb);
        return rgb != WHITE && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue();
    }

    @Test
    public void eachPainterShowsItsShapeShadowAndLabel() {
        PropertyNodeRealizer ellipse = node(10, new ShapePainter(ShapePainter.ELLIPSE));
        ellipse.setText("MM");
        node(80, new ShadowPainter(new ShapePainter()));
        ShadowNodePainter round = new ShadowNodePainter();
        round.setFilled(true);
        node(150, round);
        node(220, new ShadowNodePainter2());
        GeneralPath triangle = new GeneralPath();
        triangle.moveTo(0.5f, 0);
        triangle.lineTo(1, 1);
        triangle.lineTo(0, 1);
        triangle.closePath();
        node(290, new GeneralPathNodeRealizer(triangle));
        node(360, new NodeCellRendererPainter(new NodeCellRenderer() {
            public Component getNodeCellRendererComponent(GraphView2 view, Cell realizer, Object value, boolean selected) {
                JLabel label = new JLabel("" + value);
                label.setOpaque(true);
                label.setBackground(Color.blue);
                return label;
            }
        }, NodeCellRendererPainter.DEFAULT));
        node(430, new ShapePainter(ShapePainter.ELLIPSE)).setSelected(true);
        BufferedImage image = paint();

        // Ellipse: filled inside, not in the corners of its box; its label is painted over it.
        assertEquals(RED, image.getRGB(30, 30));
        assertEquals(WHITE, image.getRGB(12, 22));
        // The label box, centred, is as wide as the text's metrics: its ink spans it and stays in it.
        app.geom.Box box = ellipse.getLabel(0).getBounds().getBounds();
        assertEquals(40, box.y + box.height / 2, 1e-9);
        int left = 80, right = 0;
        for (int x = 16; x < 45; x++) {
            for (int y = 30; y < 51; y++) {
                if (image.getRGB(x, y) == Color.black.getRGB()) {
                    assertTrue(box.x <= x && x < box.x + box.width && box.y <= y && y < box.y + box.height);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(left - box.x < 2 && box.x + box.width - right < 3);
        // Blurred shadow: below and right of the box, not above and left of it.
        assertEquals(RED, image.getRGB(100, 40));
        assertTrue(grey(image.getRGB(122, 40)));
        assertTrue(grey(image.getRGB(100, 62)));
        assertEquals(WHITE, image.getRGB(100, 16));
        // Rounded box and glossy box: red body, a soft shadow around it.
        assertEquals(RED, image.getRGB(170, 55));
        assertTrue(grey(image.getRGB(192, 40)));
        assertEquals(RED, image.getRGB(255, 55));
        assertTrue(grey(image.getRGB(262, 40)));
        // Path scaled to the box: a triangle.
        assertEquals(RED, image.getRGB(310, 50));
        assertEquals(WHITE, image.getRGB(293, 24));
        // The renderer component paints the node.
        assertEquals(BLUE, image.getRGB(365, 25));
        // A selected ellipse leaves the corners of its box unfilled.
        assertEquals(WHITE, image.getRGB(432, 22));
    }

    @Test
    public void hitTestFollowsEachShape() {
        // Which shapes hold the point 1.5 inside the top left corner of their box.
        boolean[] cornerIn = {true, true, false, false, false, false, true, false, false, false, true};
        for (byte type = 0; type < cornerIn.length; type++) {
            PropertyNodeRealizer realizer = node(0, new ShapePainter(type));
            assertTrue(realizer.contains(20, 40));
            assertEquals("shape " + type, cornerIn[type], realizer.contains(1.5, 21.5));
            assertFalse(realizer.contains(45, 40));
        }
    }

    @Test
    public void aCellThatOptsOutGetsNoShadow() {
        node(10, new ShadowPainter(new ShapePainter())).setStyleProperty(ShadowPainter.SHADOW_PAINTING, Boolean.FALSE);
        node(80, new ShadowNodePainter2()).setStyleProperty(ShadowPainter.SHADOW_PAINTING, Boolean.FALSE);
        BufferedImage image = paint();
        assertEquals(RED, image.getRGB(30, 40));
        assertEquals(WHITE, image.getRGB(52, 40));
        assertEquals(WHITE, image.getRGB(123, 40));
    }

    @Test
    public void shadowBlurFadesEvenlyOnBothSides() {
        node(10, new ShadowPainter(new ShapePainter()));
        BufferedImage image = paint();
        // The shadow is the box moved by (2, 2): x 12..52, 11.5..52.5 with the outline. The blur
        // reaches 4 pixels past it and fades alike on both sides.
        assertEquals(image.getRGB(9, 40), image.getRGB(54, 40));
        assertTrue(grey(image.getRGB(56, 40)));
        assertEquals(WHITE, image.getRGB(57, 40));
    }

    @Test
    public void rotatedLabelPaintsInItsTurnedBox() {
        final Rect box = new Rect(50, 20, 40, 20, 0, 1);
        Node3 label = new Node3() {
            public Rect getBounds() {
                return box;
            }

            Graph2DImpl getGraph2D() {
                return null;
            }
        };
        PainterBase painter = new PainterBase() {
            public Rect computeOuterBounds(Node3 l) {
                return new Rect(0, 0, 10, 5, 0, -1);
            }

            public Rect computeInnerBounds(Node3 l) {
                return computeOuterBounds(l);
            }

            public void paintContent(Node3 l, Graphics2D g, double x, double y, double w, double h) {
                g.setColor(Color.red);
                g.fill(new java.awt.geom.Rectangle2D.Double(x, y, w, h / 2));
            }
        };
        label.configuration = new ComponentLookup(Collections.singletonMap(Painter3.class, painter), Collections.EMPTY_MAP, "turned");
        label.fillColor = Color.blue;
        // Upside down, the box spans x 10..50 and y 20..40; the top of the content lies at the bottom.
        BufferedImage image = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB);
        label.paint(image.createGraphics());
        assertEquals(BLUE, image.getRGB(30, 25));
        assertEquals(RED, image.getRGB(30, 35));
        // Wrapped, the content is kept upright and the bounds it reports follow the turned box.
        label.configuration = new ComponentLookup(Collections.singletonMap(Painter3.class, PainterBase.wrap(painter)), Collections.EMPTY_MAP, "upright");
        label.paint(image.createGraphics());
        assertEquals(RED, image.getRGB(30, 25));
        assertEquals(BLUE, image.getRGB(30, 35));
        Rect outer = label.configuration.primary.computeOuterBounds(label);
        assertEquals(40, outer.getAnchorX(), 0);
        assertEquals(-20, outer.getAnchorY(), 0);
        assertEquals(1, outer.getUpY(), 0);
    }
}
