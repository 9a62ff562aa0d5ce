/*
 * Drives a Graph2DImpl through its main calls in one pass: nodes and edges are created first, then
 * selection flags are set on that same graph, hit tests read its geometry, and a copy takes the
 * removal so the original stays whole. The unchanged original is then handed to GraphView2, which
 * is either painted off screen into a PNG when a file name is given or shown in a window.
 */
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import app.graph.Branch;
import app.graph.GraphObject;
import app.table.Graph2DImpl;
import app.table.GraphView2;
import app.table.HitResult;

/**
 * Builds a small graph of labelled nodes and edges, selects part of it, hit-tests two points and
 * removes the selection from a copy, printing each step; then shows the graph in a GraphView2
 * window, or, given a file name, saves the painted view there as a PNG image.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 60, 40, "A");
        GraphObject b = graph.createSizedLabeledNode(200, 0, 60, 40, "B");
        GraphObject c = graph.createSizedLabeledNode(100, 150, 60, 40, "C");
        Branch ab = graph.createEdge(a, b);
        Branch bc = graph.createEdge(b, c);
        Branch ca = graph.createEdge(c, a);
        graph.setEdgeLabelText(ab, "a to b");
        graph.getEdgeRealizer(ca).appendBend(0, 170);
        graph.getEdgeRealizer(ca).appendBend(-30, 100);
        System.out.println("Built " + graph.nodeCount() + " nodes and " + graph.edgeCount()
                + " edges, bounds " + graph.getGraphBounds());

        graph.setNodeSelected(c, true);
        graph.setEdgeSelected(ab, true);
        System.out.println("Selected node " + graph.getNodeLabelText(graph.getSelectedNodes().current())
                + " and edge " + graph.getEdgeLabelText(graph.getSelectedEdges().current()));

        HitResult onNode = graph.hitTest(5, 5, true);
        System.out.println("Hit at (5, 5): node " + graph.getNodeLabelText(onNode.getHitNode()));
        // The point (180, 95) is halfway between (230, 20) and (130, 170), the centres of the
        // boxes given for B and C, so it should fall on edge bc.
        HitResult onEdge = graph.hitTest(180, 95, true);
        System.out.println("Hit at (180, 95): edge from " + graph.getNodeLabelText(onEdge.getEdge().getSource())
                + " to " + graph.getNodeLabelText(onEdge.getEdge().getTarget()));
        System.out.println("Hit at (500, 500): " + (graph.hitTest(500, 500, true).hasHit() ? "something" : "nothing"));

        Graph2DImpl rest = (Graph2DImpl) graph.copy();
        rest.removeSelectedItems();
        System.out.println("Removed the selection: " + rest.nodeCount() + " nodes and " + rest.edgeCount()
                + " edges left, " + (rest.isSelectionEmpty() ? "nothing" : "something") + " selected");

        GraphView2 view = new GraphView2(graph);
        Rectangle bounds = graph.getGraphBounds();
        // Grows the box by 20 on every side, so its width and height each gain 40, leaving a
        // margin round the drawing.
        bounds.grow(20, 20);
        if (args.length > 0) {
            // The view is never shown on this path, so it gets the image's 400 by 300 size and is
            // laid out before zooming, which lets the zoom fit the bounds into that area.
            view.setSize(400, 300);
            view.validate();
            view.zoomToRect(bounds);
            BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            view.paint(image.createGraphics());
            ImageIO.write(image, "png", new File(args[0]));
            System.out.println("Saved the view to " + args[0]);
        } else {
            JFrame frame = new JFrame("Example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(view);
            frame.setSize(400, 300);
            frame.setVisible(true);
            // Zooms after the frame is visible, when the view has its real size.
            view.zoomToRect(bounds);
        }
    }
}
