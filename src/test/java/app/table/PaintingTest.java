/*
 * Paints the graph into white images and compares pixels. It checks that Applier and GraphRenderer
 * paint the same pixels, what low-detail painting leaves out, edge arrows and selection, edge and
 * arrow icons, and that paint order runs opposite to hit order. It also checks how groups are
 * layered and that elements outside the clip, widened by a margin, are skipped. Pixel coordinates
 * equal world coordinates here because the painters draw straight onto each image's Graphics2D.
 */
package app.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.tree.Sequence;

import org.junit.Test;

public class PaintingTest {

    /**
     * This is the default node fill, so a yellow pixel shows that a node with its default style
     * was painted there.
     */
    private static final int YELLOW = new Color(255, 204, 0).getRGB();
    private static final int BLACK = Color.black.getRGB();
    private static final int WHITE = Color.white.getRGB();

    /** Nodes a at (10,10) and b at (110,10), 40x30; an edge from a's right side to b's left at y 25. */
    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject a = graph.createSizedLabeledNode(10, 10, 40, 30, "a");
    private final GraphObject b = graph.createSizedLabeledNode(110, 10, 40, 30, "b");
    private final Branch ab = graph.createEdge(a, b);

    /**
     * Every image starts all white, so any pixel a painter leaves alone reads WHITE.
     */
    private static BufferedImage image(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /**
     * The whole image is read as one row-major int array, so assertArrayEquals compares every
     * pixel.
     */
    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    public void paintsAWholeGraph() {
        BufferedImage image = image(160, 50);
        new Applier().paint(image.createGraphics(), graph);
        // (13,13) is inside a's box and away from its border and label, (10,20) is on a's left
        // border, and (80,25) is on the edge line at y 25 between a's right side (50) and b's left
        // side (110). (80,45) is below everything.
        assertEquals(YELLOW, image.getRGB(13, 13));
        assertEquals(BLACK, image.getRGB(10, 20));
        assertEquals(BLACK, image.getRGB(80, 25));
        assertEquals(WHITE, image.getRGB(80, 45));

        BufferedImage byRenderer = image(160, 50);
        new GraphRenderer().paintAll(byRenderer.createGraphics(), graph);
        assertArrayEquals(pixels(image), pixels(byRenderer));

        // With little detail the boxes and the line stay, the labels go.
        BufferedImage sloppy = image(160, 50);
        // paintSecondary and paintSelection give identical images that still show the edge line.
        // Once both labels are emptied, a full paint matches them pixel for pixel, which shows
        // that the labels are what the low-detail paint leaves out.
        new Applier().paintSecondary(sloppy.createGraphics(), graph);
        BufferedImage overview = image(160, 50);
        new GraphRenderer().paintSelection(overview.createGraphics(), graph);
        assertArrayEquals(pixels(sloppy), pixels(overview));
        assertEquals(BLACK, sloppy.getRGB(80, 25));
        graph.setNodeLabelText(a, "");
        graph.setNodeLabelText(b, "");
        BufferedImage unlabelled = image(160, 50);
        new Applier().paint(unlabelled.createGraphics(), graph);
        assertArrayEquals(pixels(unlabelled), pixels(sloppy));
    }

    @Test
    public void paintsEdgesWithArrowsAndSelection() {
        Connector3 edge = graph.getEdgeRealizer(ab);
        // The arrowhead near b's left side at x 110 is wider than the line, so (104,27) is black
        // while (80,27), beside the plain line, stays white.
        edge.setTargetArrow(LineType.STANDARD);
        BufferedImage image = image(160, 50);
        edge.paint(image.createGraphics());
        assertEquals(BLACK, image.getRGB(80, 25));
        assertEquals(BLACK, image.getRGB(104, 27));
        assertEquals(WHITE, image.getRGB(80, 27));

        edge.setSelected(true);
        image = image(160, 50);
        // The selected edge paints (80,26), next to the line, in a colour that is neither white
        // nor black, and leaves (80,28) white.
        new EdgePainter2().paintEdge(edge, edge.bends, edge.path, image.createGraphics(), true);
        assertEquals(BLACK, image.getRGB(80, 25));
        assertEquals(WHITE, image.getRGB(80, 28));
        assertTrue(image.getRGB(80, 26) != WHITE && image.getRGB(80, 26) != BLACK);

        // The icon draws its copy of the edge as a Z through two bends, marked by green dots.
        image = image(40, 30);
        // The icon is painted with a null component.
        new app.ui.DotIcon(edge, 40, 30).paintIcon(null, image.createGraphics(), 0, 0);
        assertEquals(Color.green.getRGB(), image.getRGB(20, 24));
        assertEquals(BLACK, image.getRGB(20, 15));

        image = image(16, 16);
        new ArrowIcon(null, (byte) 4).paintIcon(null, image.createGraphics(), 0, 0);
        assertEquals(BLACK, image.getRGB(8, 8));
        assertEquals(WHITE, image.getRGB(3, 8));
    }

    @Test
    public void whatIsPaintedLastIsHitFirst() {
        // c covers x 30..70, so it overlaps a (10..50). At (40,30), c is painted last and hit
        // first.
        GraphObject c = graph.createSizedLabeledNode(30, 10, 40, 30, "");
        graph.getNodeRealizer(c).setFillColor(Color.blue);
        GraphView2 view = new GraphView2(graph);
        Applier applier = view.getRenderer();
        applier.setEnabled(true);
        BufferedImage image = image(160, 50);
        applier.paint(image.createGraphics(), graph);
        assertEquals(Color.blue.getRGB(), image.getRGB(40, 30));
        assertEquals(c, view.hitTest(40, 30, 1, true).getHitNode());

        // A selected node comes after the others in paint order, and before them in hit order.
        graph.setNodeSelected(a, true);
        image = image(160, 50);
        applier.paint(image.createGraphics(), graph);
        assertEquals(new Color(255, 204, 0).darker().getRGB(), image.getRGB(40, 30));
        assertEquals(a, view.hitTest(40, 30, 1, true).getHitNode());
    }

    /**
     * A group lies below its content, the edge a-b inside it below the group; with overlap allowed
     * the edge lies just above the group, below c outside it; reversed, all edges lie on top.
     */
    @Test
    public void aGroupLiesBelowItsContent() {
        Sequence hierarchy = new Sequence(graph);
        GraphObject group = hierarchy.createGroupNode(graph);
        NodeList content = new NodeList(a);
        content.add(b);
        hierarchy.attach(content, group);
        // The node at x 70..90 lies outside the group and covers the edge at (80,25). It is used
        // below to tell where the edge sits in the stacking.
        graph.createSizedLabeledNode(70, 10, 20, 30, "");
        Cell cell = graph.getNodeRealizer(group);
        cell.setLocation(0, 0);
        cell.setSize(160, 50);
        cell.setFillColor(Color.blue);
        Applier applier = new Applier();
        BufferedImage image = image(160, 50);
        applier.paint(image.createGraphics(), graph);
        assertEquals(YELLOW, image.getRGB(13, 13));
        // With the group at (0,0) and size 160x50, the blue at (60,25) shows that the edge line
        // there lies below the group. (13,13) stays yellow because a lies above the group.
        assertEquals(Color.blue.getRGB(), image.getRGB(5, 45));
        assertEquals(Color.blue.getRGB(), image.getRGB(60, 25));
        assertEquals(a, new GraphView2(graph).hitTest(13, 13, 1, true).getHitNode());

        // The same image is repainted without clearing. With overlap allowed, the edge rises above
        // the group, so (60,25) is black, but it stays below the outside node, so (80,25) is
        // yellow. Reversing the primary order puts the edge on top there too.
        applier.setAllowOverlap(true);
        applier.paint(image.createGraphics(), graph);
        assertEquals(BLACK, image.getRGB(60, 25));
        assertEquals(YELLOW, image.getRGB(80, 25));
        applier.setPrimaryReversed(true);
        applier.paint(image.createGraphics(), graph);
        assertEquals(BLACK, image.getRGB(80, 25));
    }

    @Test
    public void elementsOutsideTheClipAreNotPainted() {
        final List painted = new ArrayList();
        Applier applier = new Applier() {
            // Overriding both hooks to record their argument lists the cells and edges the painter
            // reaches, without drawing anything.
            protected void renderMarker(Graphics2D g, Cell cell) {
                painted.add(cell);
            }

            protected void renderFeature(Graphics2D g, Connector3 edge) {
                painted.add(edge);
            }
        };
        applier.setMargin(0);
        Graphics2D g = image(160, 50).createGraphics();
        // With margin 0 and a clip of 0..40, only a (10..50) intersects it. The edge starts at x
        // 50 and b at 110, so neither is drawn.
        g.clipRect(0, 0, 40, 40);
        applier.paint(g, graph);
        assertEquals(1, painted.size());
        assertEquals(graph.getNodeRealizer(a), painted.get(0));

        painted.clear();
        // A margin of 20 widens the clip enough to reach the edge starting at x 50, but not b at
        // 110, so two elements are painted.
        applier.setMargin(20);
        applier.paint(g, graph);
        assertEquals(2, painted.size());
    }
}
