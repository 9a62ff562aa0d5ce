/*
 * Drives GraphView2 in a shown 500x300 frame, centred on the node (0,0,100,60). It covers zooming
 * by the view's action and the overview's keys, the repaint areas an OverviewUpdater reports
 * during a ZoomAnimation, autoscroll by AutoscrollHandler, in-place label editing with
 * GraphCellEditor, and deleting the selection with ObjectSelectionAction. Swing work runs on the
 * event thread through onEdt, whose invokeAndWait carries assertion failures back to the test
 * thread. Animations and timers are awaited by sleeping off that thread. The teardown disposes the
 * frame only if a test showed one.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.tree.Sequence;
import app.util.MapAdapter;
import graph.style.Row;
import graph.style.TableNode;

/** Zoom and overview, autoscroll, in-place editing and deleting the selection, in a shown view. */
public class ViewInteractionTest {

    private final Graph2DImpl graph = new Graph2DImpl();
    private final GraphObject node = graph.createSizedLabeledNode(0, 0, 100, 60, "old");
    private GraphView2 view;
    private JFrame frame;
    private OverviewPanel overview;
    /**
     * drags and canvasWidth are fields because the lambdas cannot assign local variables.
     */
    private int drags;
    private int canvasWidth;

    private void show() {
        view = new GraphView2(graph);
        frame = new JFrame();
        frame.add(view);
        frame.setSize(500, 300);
        frame.setVisible(true);
        // Centring at (50,30) puts the middle of the 100x60 node at the middle of the view.
        view.setCenter(50, 30);
    }

    @After
    public void dispose() throws Exception {
        // Tests that never call show leave frame null.
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * The view's ZoomIn action doubles the zoom, the overview's + key adds a quarter and its
     * right arrow pans half a canvas in half a second.
     */
    @Test
    public void zoomsByActionAndKeyAndTheOverviewFollows() throws Exception {
        onEdt(() -> {
            show();
            overview = new OverviewPanel(view);
            overview.setPreferredSize(new Dimension(100, 100));
            frame.add(overview, BorderLayout.EAST);
            frame.validate();
            // Run directly from the canvas's action map, without a key press.
            view.getCanvasComponent().getActionMap().get("ZoomIn").actionPerformed(null);
            assertEquals(2, view.getZoom(), 0);

            KeyEvent plus = new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+');
            // The first + is ignored because keyboard navigation on the overview is off until the
            // client property below is set.
            overview.getKeyListeners()[0].keyPressed(plus);
            assertEquals(2, view.getZoom(), 0);
            overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
            overview.getKeyListeners()[0].keyPressed(plus);
            assertEquals(2.5, view.getZoom(), 1e-9);

            // The frame of the shown part moves left in the overview as the view moves left.
            int right = rightmostRed(overview);
            view.setCenter(view.getCenter().getX() - 100, 30);
            assertTrue(rightmostRed(overview) < right - 10);
            // Read on the event thread for use in the expected value outside it.
            canvasWidth = view.getCanvasSize().width;
            overview.getKeyListeners()[0].keyPressed(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        });
        // The centre was -50 after the move, and the pan adds half the canvas width in world
        // units: with a 400-pixel canvas, 0.5*400/2.5=80, giving 30.
        double panned = -50 + 0.5 * canvasWidth / 2.5;
        // Waits at most 100 times 50 ms for the animated pan to arrive.
        for (int i = 0; i < 100 && Math.abs(view.getCenter().getX() - panned) > 1e-6; i++) {
            Thread.sleep(50);
        }
        onEdt(() -> assertEquals(panned, view.getCenter().getX(), 1e-6));
    }

    /** An updater on the graph repaints where its tracked node was and is while a zoom steps. */
    @Test
    public void anOverviewUpdaterRepaintsWhereItsNodeWasAndIs() {
        List boxes = new ArrayList();
        // The view is never shown; overriding updateView records each area the updater asks to
        // repaint.
        GraphView2 view = new GraphView2(graph) {
            public void updateView(double x, double y, double width, double height) {
                boxes.add(new Rectangle2D.Double(x, y, width, height));
            }
        };
        // Setting the size directly gives the view its extent without a frame.
        view.setSize(500, 300);
        OverviewUpdater updater = new OverviewUpdater(view);
        updater.addMarker(graph.getNodeRealizer(node));
        graph.addGraphListener(updater);
        graph.createNode();
        graph.getNodeRealizer(node).setLocation(200, 100);
        ZoomAnimation zoom = new ZoomAnimation(view, 1, new app.geom.Point(250, 150), 0, updater);
        zoom.begin();
        zoom.step(1);
        // The one box covers the node's old place (0,0,100,60) and its new one (200,100,100,60),
        // whose union (0,0,300,160) grows by 10 on each side to (-10,-10,320,180); the unmarked
        // new node adds no box.
        assertEquals(Arrays.asList(new Rectangle2D.Double(-10, -10, 320, 180)), boxes);
    }

    /**
     * Paints the component into an image and scans the columns from right to left, returning the
     * first x with a pure red pixel, or -1 if there is none.
     */
    private static int rightmostRed(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.createGraphics());
        for (int x = image.getWidth() - 1; x >= 0; x--) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == Color.red.getRGB()) {
                    return x;
                }
            }
        }
        return -1;
    }

    /** A drag held in the canvas's left inset moves the centre left until the release. */
    @Test
    public void aDragNearTheEdgeScrollsTheView() throws Exception {
        // Created outside the lambda so it can be disposed later.
        AutoscrollHandler handler = new AutoscrollHandler();
        onEdt(() -> {
            show();
            view.addViewMode(handler);
            // A second mode counts drag events, showing that the held drag is repeated while the
            // pointer stays near the edge.
            view.addViewMode(new ViewMode() {
                public void mouseDragged(MouseEvent e) {
                    drags++;
                }
            });
            drag(MouseEvent.MOUSE_DRAGGED, 5, 100);
        });
        // Sleeping off the event thread lets the autoscroll timer fire.
        Thread.sleep(700);
        double[] x = new double[1];
        onEdt(() -> {
            x[0] = view.getCenter().getX();
            // The centre started at 50, so it must have moved more than 4 to the left.
            assertTrue(x[0] < 50 - 4);
            assertTrue(drags > 2);
            drag(MouseEvent.MOUSE_RELEASED, 5, 100);
            // A disposed handler ignores the next drag.
            handler.dispose();
            drag(MouseEvent.MOUSE_DRAGGED, 5, 100);
        });
        // After the disposed handler's drag, the centre must not move in 300 ms.
        Thread.sleep(300);
        onEdt(() -> assertEquals(x[0], view.getCenter().getX(), 0));
    }

    private void drag(int id, int x, int y) {
        JComponent canvas = view.getCanvasComponent();
        // Button 1 is down and the click count is 1, as in a real drag.
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * A double-click edits the label in place; Enter, commitEdit or a press beside the node
     * keeps the text, Escape drops it.
     */
    @Test
    public void editsANodeLabelInPlace() throws Exception {
        onEdt(() -> {
            show();
            // The MapAdapter reads and writes the node's label text, so a committed edit lands in
            // the graph.
            GraphCellEditor editor = new GraphCellEditor(new InlineEditor(true), new MapAdapter() {
                public Object get(Object n) {
                    return graph.getNodeLabelText((GraphObject) n);
                }

                public void set(Object n, Object text) {
                    graph.setNodeLabelText((GraphObject) n, (String) text);
                }
            });
            view.addViewMode(editor);
            // The double-click also reaches the text area, where it selects the word typed over.
            type(editor, "new", KeyEvent.VK_ENTER);
            assertEquals("new", graph.getNodeLabelText(node));
            assertFalse(editor.isEditing());
            // Escape ends the edit and drops the typed x.
            type(editor, "x", KeyEvent.VK_ESCAPE);
            assertEquals("new", graph.getNodeLabelText(node));
            // An end key of 0 leaves the edit open.
            type(editor, "y", 0);
            // A press in the text area over the node keeps the edit.
            drag(MouseEvent.MOUSE_PRESSED, view.toViewX(50), view.toViewY(30));
            assertTrue(editor.isEditing());
            // The view paints the text area over the node.
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
            view.paint(image.createGraphics());
            assertEquals(Color.white.getRGB(), image.getRGB(view.toViewX(50), view.toViewY(50)));
            view.commitEdit();
            assertEquals("y", graph.getNodeLabelText(node));
            // A press beside the node ends the edit too, and keeps the text.
            type(editor, "z", 0);
            drag(MouseEvent.MOUSE_PRESSED, view.toViewX(200), view.toViewY(30));
            assertEquals("z", graph.getNodeLabelText(node));
            // Ending the edit removes the text area from the editor pane.
            assertEquals(0, view.getEditorPane().getComponentCount());
        });
    }

    /**
     * Double-clicks the node's middle (50,30) in view coordinates, expects an edit to start, and
     * types the text into the edit area through the focus manager; an end key of 0 sends no key
     * press.
     */
    private void type(GraphCellEditor editor, String text, int endKey) {
        JComponent canvas = view.getCanvasComponent();
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, view.toViewX(50), view.toViewY(30), 2, false, MouseEvent.BUTTON1));
        assertTrue(editor.isEditing());
        JComponent area = (JComponent) view.getEditorPane().getComponent(0);
        KeyboardFocusManager keys = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        for (int i = 0; i < text.length(); i++) {
            keys.redispatchEvent(area, new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(i)));
        }
        if (endKey != 0) {
            keys.redispatchEvent(area, new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, endKey, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** The delete action removes the selected parts its mask names and keeps the rest. */
    @Test
    public void deletesTheSelectionPerMask() {
        GraphObject other = graph.createNode();
        Branch edge = graph.createEdge(node, other);
        Connector3 path = graph.getEdgeRealizer(edge);
        // appendBend returns the bend, so only the first of the two bends is selected and deleted.
        path.appendBend(10, 10).setSelected(true);
        path.appendBend(20, 10);
        EdgeLabelView edgeLabel = path.createLabel();
        path.addLabel(edgeLabel);
        edgeLabel.setSelected(true);
        Cell cell = graph.getNodeRealizer(node);
        cell.getLabel(0).setSelected(true);
        ShapeHitBox port = new ShapeHitBox();
        cell.addPort(port);
        port.setSelected(true);
        GraphObject tableNode = graph.createNode();
        TableNode table = new TableNode();
        graph.setNodeRealizer(tableNode, table);
        table.getTable().addColumn();
        // Of the two columns, only the second is selected.
        table.getTable().addColumn().setSelected(true);
        Row row = table.getTable().addRow();
        row.setSelected(true);
        row.addRow();
        graph.setNodeSelected(other, true);
        graph.setNodeSelected(graph.createNode(), true);
        GraphObject emptyTable = graph.createNode();
        graph.setNodeRealizer(emptyTable, new TableNode());
        graph.setNodeSelected(emptyTable, true);

        ObjectSelectionAction action = new ObjectSelectionAction();
        action.setMask(ObjectSelectionAction.FLAG_ALL & ~ObjectSelectionAction.FLAG_MASK_GROUP);
        action.actionPerformed(new ActionEvent(new GraphView2(graph), ActionEvent.ACTION_PERFORMED, null));
        assertEquals(1, path.bendCount());
        assertEquals(0, path.labelCount());
        assertEquals(0, cell.labelCount());
        assertEquals(0, cell.portCount());
        assertEquals(1, table.getTable().getColumns().size());
        // The only row stays and loses its nested row.
        assertEquals(1, table.getTable().getRows().size());
        assertEquals(0, row.getRows().size());
        // No node goes with this mask though three are selected: node, other, tableNode, the
        // unnamed node and emptyTable make 5.
        assertEquals(5, graph.nodeCount());

        action.setMask(ObjectSelectionAction.FLAG_NODES | ObjectSelectionAction.FLAG_TABLE_NODES);
        action.runOnContext(new GraphView2(graph));
        // Now the three selected nodes go, and the edge goes with other, leaving node and
        // tableNode.
        assertEquals(2, graph.nodeCount());
        assertEquals(0, graph.edgeCount());
    }

    /** The nodes of a graph with a hierarchy fall under FLAG_HIERARCHY_NODES; a group goes after its nodes. */
    @Test
    public void deletesTheNodesOfAHierarchy() {
        Sequence hierarchy = new Sequence(graph);
        GraphObject group = hierarchy.createGroupNode(graph);
        hierarchy.attach(new NodeList(node), group);
        graph.setNodeSelected(node, true);
        graph.setNodeSelected(group, true);
        ObjectSelectionAction action = new ObjectSelectionAction();
        action.setMask(ObjectSelectionAction.FLAG_NODES);
        action.runOnContext(new GraphView2(graph));
        // FLAG_NODES removes neither the node in the hierarchy nor its group.
        assertEquals(2, graph.nodeCount());

        // With recursion and FLAG_HIERARCHY_NODES, both go.
        action.setRecursive(true);
        action.setMask(ObjectSelectionAction.FLAG_HIERARCHY_NODES);
        action.runOnContext(new GraphView2(graph));
        assertEquals(0, graph.nodeCount());
    }
}
