/*
 * Tests decorations drawn with GraphView2: a halo background, a preview graph, grid snap crosses,
 * a transformed drawable, an image painter, point groups with an overlay, a painter that keeps its
 * size at any zoom, a probe guide line, a magnifier lens, an edge preview while dragging and a
 * label drag outline. Each test instance gets a 300 x 200 view centred at (150, 100) with one 40 x
 * 40 node spanning 100 to 140, so at zoom 1 image pixels match graph coordinates. paintCovered
 * paints a single drawable on white and asserts that it painted something and only inside its
 * bounds. Mouse input goes through the view's canvas component.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;

import javax.swing.JComponent;

import app.geom.Box;
import app.geom.Point;
import app.graph.GraphObject;

import org.junit.Test;

public class DecorationsTest {

    private static final int WHITE = Color.white.getRGB();
    private static final int RED = Color.red.getRGB();
    private static final int BLUE = Color.blue.getRGB();
    /**
     * The fill the node is expected to paint with, used to detect node pixels.
     */
    private static final int YELLOW = new Color(255, 204, 0).getRGB();

    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject node = graph.createSizedLabeledNode(100, 100, 40, 40, "");
    private final GraphView2 view = new GraphView2(graph);

    {
        view.setSize(300, 200);
        view.setCenter(150, 100);
    }

    /** A drawable that fills its box, red, or blue when painted as part of a composite. */
    private static class Square implements Drawable {
        /**
         * Returned as is by getBounds.
         */
        final Rectangle box;

        Square(int x, int y, int size) {
            box = new Rectangle(x, y, size, size);
        }

        public void paint(Graphics2D g) {
            g.setColor(Color.red);
            g.fill(box);
        }

        /**
         * Blue, unlike paint, so a test can tell which pass painted.
         */
        public void paintComposite(Graphics2D g) {
            g.setColor(Color.blue);
            g.fill(box);
        }

        public Rectangle getBounds() {
            return box;
        }
    }

    /**
     * Paints the whole view into a fresh image of the view's size.
     */
    private BufferedImage paintView() {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        view.paint(image.createGraphics());
        return image;
    }

    /** Paints the drawable alone on white and checks that it painted and only within its bounds. */
    private static BufferedImage paintCovered(Node2 drawable) {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 200);
        // Black, so a drawable that sets no colour of its own still shows against the white.
        g.setColor(Color.black);
        drawable.paint(g);
        Rectangle bounds = drawable.getBounds();
        int painted = 0;
        // Every non-white pixel must lie within getBounds, and at least one must exist.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                if (image.getRGB(x, y) != WHITE) {
                    painted++;
                    assertTrue(x + "," + y + " outside " + bounds, bounds.contains(x, y));
                }
            }
        }
        assertTrue(painted > 0);
        return image;
    }

    @Test
    public void decorationsPaintOverTheViewWithinTheirBounds() {
        // A halo under the graph: rings around the node, blue outside green.
        HaloPainter halo = new HaloPainter(view);
        halo.addRings(1, 30);
        halo.setColors(Color.green, Color.blue);
        halo.setNode(node);
        view.setBackgroundRenderer(halo);
        // A preview graph over the view.
        Graph2DImpl preview = new PainterGroup(view).addPreview();
        preview.createSizedLabeledNode(250, 20, 20, 20, "");
        BufferedImage image = paintView();
        assertEquals(YELLOW, image.getRGB(120, 120));
        // The node's bottom is at 140: green 5 below it, blue 25 below, and white at 45 below,
        // past the rings.
        assertEquals(Color.green.getRGB(), image.getRGB(120, 145));
        assertEquals(BLUE, image.getRGB(120, 165));
        assertEquals(WHITE, image.getRGB(120, 185));
        // The preview node at (250, 20), 20 wide, paints in the same yellow at its centre.
        assertEquals(YELLOW, image.getRGB(260, 30));

        // Crosses around the point the mouse snaps to on a 20 grid: (100, 60), 25 apart.
        GridSnapSupport support = new GridSnapSupport(Collections.singletonList(new GridSnapper(Point.ORIGIN, 20, 20)), Point.ORIGIN);
        image = paintCovered(support.createCrosshatch(new Point(107, 52)));
        // The crosses sit 25 either way on both axes from the snapped (100, 60).
        assertTrue(image.getRGB(125, 85) != WHITE);
        assertTrue(image.getRGB(75, 35) != WHITE);

        // Moved by the slots an animator writes: twice the size about the centre, half opaque.
        TransformedDrawable transformed = new TransformedDrawable(new Square(20, 20, 10));
        // The returned array is live: the writes below change how transformed paints.
        double[] matrix = TransformedDrawable.matrixOf(transformed);
        matrix[0] = 0.5;
        matrix[4] = 2;
        matrix[5] = 2;
        image = paintCovered(transformed);
        Color half = new Color(image.getRGB(16, 33));
        // Half-opaque red over white keeps red at 255 and gives green near 127.
        assertTrue(half.getRed() == 255 && half.getGreen() > 120 && half.getGreen() < 135);
        // The square spans 20 to 30 with centre 25; doubled about the centre it spans 15 to 35,
        // hence (15, 15, 20, 20).
        assertEquals(new Rectangle(15, 15, 20, 20), transformed.getBounds());

        // An image centred on its delegate; the composite pass goes to the delegate.
        BufferedImage icon = new BufferedImage(10, 6, BufferedImage.TYPE_INT_RGB);
        // The delegate's centre is (50, 50), so the 10 x 6 image spans x 45 to 55 and y 47 to 53;
        // a new RGB image is black, and (44, 47) lies just outside it.
        ImagePainter imagePainter = new ImagePainter(new Square(40, 40, 20), icon, new Rectangle(0, 0, 10, 6));
        image = paintCovered(imagePainter);
        assertEquals(Color.black.getRGB(), image.getRGB(45, 47));
        assertEquals(WHITE, image.getRGB(44, 47));
        // The composite pass goes to the delegate, which fills its box blue.
        imagePainter.paintComposite(image.createGraphics());
        assertEquals(BLUE, image.getRGB(41, 41));

        // Dots for a group of points, the overlay over them.
        PointRenderer points = new PointRenderer();
        app.graph.ItemSet group = new app.graph.ItemSet();
        group.add(new Point(20, 20));
        group.add(new Point(40, 20));
        Node2 dots = points.createGroup(group, node, null);
        assertTrue(paintCovered(dots).getRGB(20, 20) != WHITE);
        // An ellipse covering x 35 to 45 and y 15 to 35; (40, 32) lies inside it.
        points.overlay = new java.awt.geom.Ellipse2D.Double(35, 15, 10, 20);
        assertEquals(RED, paintCovered(dots).getRGB(40, 32));
    }

    @Test
    public void scaledPainterKeepsItsSizeAtAnyZoom() {
        ScaledPainter scaled = new ScaledPainter(view, new Square(10, 10, 10));
        view.addDrawable(scaled);
        // Zooms 0.5, 1 and 2.
        for (double zoom = 0.5; zoom <= 2; zoom *= 2) {
            view.setZoom(zoom);
            BufferedImage image = paintView();
            int red = 0;
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 40; y++) {
                    red += image.getRGB(x, y) == RED ? 1 : 0;
                }
            }
            // 100 red pixels is a 10 x 10 square on screen at every zoom, while its bounds in
            // graph units are 10 / zoom, e.g. 5 at zoom 2.
            assertEquals(100, red);
            assertEquals(10 / zoom, scaled.getBounds().getWidth(), 1);
        }
    }

    @Test
    public void probeDrawsAThinGuideLineWhileDragging() {
        view.setZoom(2);
        view.addViewMode(new ProbeHandler());
        JComponent canvas = view.getCanvasComponent();
        // Drags 100 to the right from (40, 20) without releasing.
        drag(canvas, 40, 20, 100, 0);
        BufferedImage image = paintView();
        int dashes = 0;
        for (int x = 40; x <= 140; x++) {
            dashes += image.getRGB(x, 20) != WHITE ? 1 : 0;
            // Row 21 stays white, so the guide line is one pixel thick.
            assertEquals(WHITE, image.getRGB(x, 21));
        }
        assertTrue(dashes > 30);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 140, 20, 1, false, MouseEvent.BUTTON1));
        // Releasing the button removes the guide.
        assertTrue(view.getDrawables().isEmpty());
    }

    @Test
    public void magnifierShowsTheGraphAndDrawablesEnlarged() {
        // A 4 x 4 square at (124, 112) to (128, 116).
        view.addDrawable(new Square(124, 112, 4));
        GraphView mode = new GraphView();
        view.addViewMode(mode);
        MagnifierRenderer lens = GraphView.getMagnifier(mode);
        lens.setRadius(30);
        lens.setCenter(new Point(120, 120));
        // Two paints in a row: the test expects the first to show no magnification and the second
        // to show the lens, with nothing left pending.
        BufferedImage before = paintView();
        BufferedImage image = paintView();
        // Without the lens, (145, 120) lies outside the node; in it, it shows (132.5, 120).
        assertEquals(WHITE, before.getRGB(145, 120));
        assertEquals(YELLOW, image.getRGB(145, 120));
        // Magnified about (120, 120) by 2: (132, 108) shows (126, 114), inside the red square;
        // (126, 126) shows (123, 123), inside the node.
        assertEquals(RED, image.getRGB(132, 108));
        assertEquals(YELLOW, image.getRGB(126, 126));
        assertTrue(view.getDrawables().size() == 2 && lens.pending.isEmpty());
        // The lens hides the node under it: beside the node, (138, 120) shows (141.5, 120).
        lens.setCenter(new Point(145, 120));
        // One paint to bring the moved lens into effect before the checked second paint.
        paintView();
        assertEquals(WHITE, paintView().getRGB(138, 120));
    }

    @Test
    public void overlayPreviewsAnEdgeDrawnWithTheMouse() {
        GraphObject other = graph.createSizedLabeledNode(200, 100, 40, 40, "");
        Overlay overlay = new Overlay();
        view.addViewMode(overlay);
        JComponent canvas = view.getCanvasComponent();
        // Press inside the first node at (120, 120), then drag to (215, 125), inside the other
        // node, which spans 200 to 240.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 120, 120, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 215, 125, 1, false, MouseEvent.BUTTON1));
        BufferedImage image = paintCovered((Node2) view.getDrawables().iterator().next());
        boolean line = false;
        for (int y = 115; y < 130; y++) {
            // The preview line crosses x = 170 somewhere between y 115 and 130, between the two
            // nodes.
            line |= image.getRGB(170, y) != WHITE;
        }
        assertTrue(line);
        assertTrue(image.getRGB(198, 120) != WHITE);
        // Releasing over the other node creates the edge to it and clears the preview.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 215, 125, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, graph.edgeCount());
        assertEquals(other, graph.getFirstEdge().getTarget());
        assertTrue(view.getDrawables().isEmpty());
    }

    /**
     * Press and one drag event with no release; callers send the release themselves.
     */
    private void drag(JComponent canvas, int x, int y, int dx, int dy) {
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, x + dx, y + dy, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void labelDragOutlinesWhereTheLabelGoes() {
        GraphObject other = graph.createSizedLabeledNode(220, 100, 40, 40, "");
        Connector3 edge = graph.getEdgeRealizer(graph.createEdge(node, other));
        EdgeLabelView label = edge.createLabel();
        edge.addLabel(label);
        label.setText("edge");
        EdgeLabelModel model = new EdgeLabelModel();
        label.setModel(model, model.createDefaultState());
        LabelDragMode mode = new LabelDragMode();
        view.addViewMode(mode);
        JComponent canvas = view.getCanvasComponent();
        Box box = label.getBounds().getBounds();
        // Drags the label 30 to the right from the centre of its box.
        drag(canvas, (int) (box.x + box.width / 2), (int) (box.y + box.height / 2), 30, 0);
        BufferedImage image = paintCovered((Node2) view.getDrawables().iterator().next());
        int outlined = 0;
        for (int x = 140; x < 220; x++) {
            // Counts outline pixels along the box's top row between the two nodes; more than 40
            // are expected.
            outlined += image.getRGB(x, (int) box.y) == LabelDragMode.COLOR.getRGB() ? 1 : 0;
        }
        assertTrue(outlined > 40);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1));
        // After release, the label has moved more than 20 to the right, and the outline is gone.
        assertTrue(label.getBounds().getBounds().x > box.x + 20);
        assertTrue(view.getDrawables().isEmpty());
        // A node label goes to the place its model gives nearest to the mouse: bottom centre.
        HitElement nodeLabel = graph.getNodeRealizer(other).getLabel(0);
        nodeLabel.setText("n");
        // From the other node's centre (240, 120), 15 downwards.
        drag(canvas, 240, 120, 0, 15);
        // Also checks that the outline paints within its own bounds.
        paintCovered((Node2) view.getDrawables().iterator().next());
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1));
        // The label takes the model parameter 7, the bottom-centre place.
        assertEquals(Byte.valueOf((byte) 7), nodeLabel.getModelParameter());
    }
}
