/*
 * Opens a GraphView2 on a graph with one 100x60 node inside a real JFrame, and checks how view and
 * world coordinates map at zoom 2, the painted pixels, how a mouse press reaches a ViewMode, and
 * scroll bars at high zoom. All of this runs inside invokeAndWait on the Swing event thread. An
 * assertion error thrown there comes back to the test as an InvocationTargetException, so the test
 * still fails.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GraphView2Test {

    /**
     * The anonymous ViewMode writes the world point of the press here, and the test reads it after
     * the event is dispatched.
     */
    private final Point2D.Double pressed = new Point2D.Double();

    @Test
    public void showsAGraphInAWindow() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Graph2DImpl graph = new Graph2DImpl();
                graph.createSizedLabeledNode(0, 0, 100, 60, "");
                final GraphView2 view = new GraphView2(graph);
                JFrame frame = new JFrame();
                frame.add(view);
                frame.setSize(400, 300);
                frame.setVisible(true);
                try {
                    // With zoom 2 and the centre at world (50,30), a world distance of 10 becomes
                    // 20 view pixels. World x 60 therefore maps to w/2 + 20, and world y 20, which
                    // lies 10 above the centre, maps to h/2 - 20.
                    view.setZoom(2);
                    view.setCenter(50, 30);
                    int w = view.getCanvasSize().width;
                    int h = view.getCanvasSize().height;
                    assertEquals(view.getWidth(), w);
                    assertEquals(50, view.toWorldX(w / 2), 0.5);
                    assertEquals(w / 2 + 20, view.toViewX(60));
                    assertEquals(h / 2 - 20, view.toViewY(20));

                    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
                    view.paint(image.createGraphics());
                    // The view centre falls inside the node (world 0..100 by 0..60), so the pixel
                    // shows the default yellow fill. 120 pixels to the right is world x 110, past
                    // the node, so that pixel is white.
                    assertEquals(new Color(255, 204, 0).getRGB(), image.getRGB(w / 2, h / 2));
                    assertEquals(Color.white.getRGB(), image.getRGB(w / 2 + 120, h / 2));

                    ViewMode mode = new ViewMode() {
                        public void mousePressed(MouseEvent e) {
                            pressed.setLocation(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
                        }
                    };
                    view.addViewMode(mode);
                    JComponent canvas = view.getCanvasComponent();
                    // The press is placed at the view point that maps to world (60,20), so the
                    // mode should record exactly that point.
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, w / 2 + 20, h / 2 - 20, 1, false, MouseEvent.BUTTON1));
                    assertEquals(new Point2D.Double(60, 20), pressed);
                    assertEquals(graph, mode.getGraph());

                    // Zoomed in so far that the graph overflows, the view shows scroll bars.
                    view.setZoom(10);
                    // Once a scroll bar takes part of the view's width, the canvas is narrower
                    // than the view.
                    assertTrue(view.getCanvasSize().width < view.getWidth());
                } finally {
                    // The frame is disposed in finally, so it is closed even when an assertion
                    // fails.
                    frame.dispose();
                }
            }
        });
    }
}
