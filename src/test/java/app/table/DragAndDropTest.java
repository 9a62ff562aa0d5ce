/*
 * Tests moving graph data by drag and drop. The first test uses a real Robot to drag a cell from a
 * palette list into a graph panel. It then sends synthetic mouse and key events to check how a
 * DragTracker replays or ends a drag when keys change. The other tests cover a DragTracker that
 * has only a release key, and a FlavorDropListener that hands each drag to the listener registered
 * for its data flavour. The nested Recorder and Drag classes stand in for a drop listener and a
 * native drag, so no real transfer is needed.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DragAndDropTest {

    @Test
    public void dropsANodeDraggedFromAPaletteAndReplaysDragsOnModifierKeys() throws Exception {
        final Graph2DImpl graph = new Graph2DImpl();
        final Cell template = new DefaultCell();
        template.setSize(40, 20);
        final JList palette = new JList(new Object[] {template});
        final CellDragHandler handler = new CellDragHandler(palette);
        final GraphPanel panel = new GraphPanel(graph);
        // The cast relies on the panel's first child being the GraphView2 whose canvas receives
        // the drop.
        final GraphView2 view = (GraphView2) panel.getComponent(0);
        final JFrame frame = new JFrame();
        // The frame is built on the event dispatch thread, and the test waits for it, so the
        // palette and canvas are on screen before the Robot reads their locations.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.add(palette, BorderLayout.WEST);
                frame.add(panel);
                frame.setSize(400, 300);
                frame.setVisible(true);
            }
        });
        try {
            Robot robot = new Robot();
            // A 20 ms pause after each Robot event lets the drag recogniser and the drop target
            // handle every step.
            robot.setAutoDelay(20);
            robot.waitForIdle();
            Point from = palette.getLocationOnScreen();
            JComponent canvas = view.getCanvasComponent();
            Point to = canvas.getLocationOnScreen();
            to.translate(150, 100);
            // The world point is taken from the same view pixel (150, 100) that the pointer aims
            // at, so the dropped node's centre can be compared with it.
            double x = view.toWorldX(150);
            double y = view.toWorldY(100);
            robot.mouseMove(from.x + 5, from.y + 5);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            // The pointer goes from (from.x + 5, from.y + 5) to the target in 20 linear steps, so
            // the drag crosses the palette and then the canvas; at i = 20 the x sum is from.x + 5
            // + (to.x - from.x - 5) = to.x exactly.
            for (int i = 1; i <= 20; i++) {
                robot.mouseMove(from.x + 5 + (to.x - from.x - 5) * i / 20, from.y + 5 + (to.y - from.y - 5) * i / 20);
            }
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // The drop ends asynchronously, so the test polls up to 50 times at 100 ms (5 s in
            // all) until the handler no longer holds a dragged cell.
            for (int i = 0; i < 50 && CellDragHandler.draggedCell(handler) != null; i++) {
                robot.delay(100);
            }
            robot.waitForIdle();
            assertEquals(1, graph.nodeCount());
            // With exactly one node asserted, the node cursor's current element is the dropped
            // one.
            Cell dropped = graph.getNodeRealizer(graph.nodes().current());
            // The robot's pointer may land a few pixels beside its target under a virtual display.
            assertEquals(x, dropped.getCenterX(), 5);
            assertEquals(y, dropped.getCenterY(), 5);
            // The width 40 comes from the palette template's size, so the drop copies the
            // template's size onto the new node.
            assertEquals(40, dropped.getWidth(), 0);
            assertNull(CellDragHandler.draggedCell(handler));

            // With Shift as modifier and Escape as release key, a mode follows key changes mid-drag.
            final List<String> seen = new ArrayList<String>();
            // The mode records each drag's x and Shift state and each release's x, so the
            // assertion below shows what the tracker forwarded.
            ViewMode mode = new ViewMode() {
                public void mouseDragged(MouseEvent e) {
                    seen.add("drag " + e.getX() + (e.isShiftDown() ? " shift" : ""));
                }

                public void mouseReleased(MouseEvent e) {
                    seen.add("release " + e.getX());
                }
            };
            // The tracker is not kept; the test reaches it through the key listener it installs on
            // the canvas.
            new DragTracker(view, mode, InputEvent.SHIFT_MASK, KeyEvent.VK_ESCAPE);
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false, 0));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, 1));
            // Press at x = 10, then one drag to x = 20, so the tracker's last drag position is 20.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK, 20, 10, 0, false, 1));
            KeyListener keys = canvas.getKeyListeners()[0];
            // Pressing Shift mid-drag makes the tracker replay the last drag with Shift down,
            // which gives "drag 20 shift".
            keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 3, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
            // Releasing Escape ends the drag with a release at the last drag position, which gives
            // "release 20" and not 30.
            keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 4, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            // This drag and release come after the tracker has ended the gesture, so the mode
            // records neither.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 5, InputEvent.BUTTON1_DOWN_MASK, 30, 10, 0, false, 1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 6, 0, 30, 10, 1, false, 1));
            assertEquals("[drag 20, drag 20 shift, release 20]", seen.toString());
            // Once the release has finished the tracking, the key handler leaves the canvas.
            keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 7, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
            assertEquals(0, canvas.getKeyListeners().length);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void endsADragOnTheReleaseKeyAloneWithoutModifiers() {
        // The view is not shown on screen; synthetic events dispatched straight to its canvas are
        // enough.
        GraphView2 view = new GraphView2(new Graph2DImpl());
        JComponent canvas = view.getCanvasComponent();
        final List<String> seen = new ArrayList<String>();
        new DragTracker(view, new ViewMode() {
            public void mouseReleased(MouseEvent e) {
                seen.add("release " + e.getX());
            }
        }, 0, KeyEvent.VK_ESCAPE);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, 1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK, 20, 10, 0, false, 1));
        KeyListener keys = canvas.getKeyListeners()[0];
        // With no modifier set, releasing Shift is ignored, so nothing is recorded.
        keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 3, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        assertEquals("[]", seen.toString());
        // Releasing Escape ends the drag and forwards a release at the last drag x, 20.
        keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 4, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        // The drag has ended: the listener leaves the canvas and the rest of the press is not handed on.
        assertEquals(0, canvas.getKeyListeners().length);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 5, InputEvent.BUTTON1_DOWN_MASK, 30, 10, 0, false, 1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 6, 0, 30, 10, 1, false, 1));
        // The later drag to 30 and its release reach nothing, so "release 20" is the only entry.
        assertEquals("[release 20]", seen.toString());
    }

    @Test
    public void routesADragToTheListenerOfItsFlavourAndRefusesOthers() throws Exception {
        DropManager manager = new DropManager(new GraphView2(new Graph2DImpl()));
        FlavorDropListener listener = new FlavorDropListener(manager);
        Recorder text = new Recorder();
        Recorder image = new Recorder();
        listener.register(DataFlavor.stringFlavor, text);
        listener.register(DataFlavor.imageFlavor, image);
        // The DropTarget on a fresh panel only supplies a context for the synthetic drag and drop
        // events.
        DropTargetContext context = new DropTarget(new JPanel(), null).getDropTargetContext();

        Drag drag = new Drag(context, DataFlavor.imageFlavor);
        listener.dragEnter(drag);
        // Passing COPY as both the drop action and the source actions matches what the Drag helper
        // offers.
        listener.drop(new DropTargetDropEvent(context, new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
        // Each Recorder entry starts with a space, so the text is trimmed before it is compared.
        assertEquals("enter drop", image.events.trim());
        assertEquals("", text.events);

        // A drag that left goes no further to its listener.
        listener.dragEnter(new Drag(context, DataFlavor.imageFlavor));
        // dragExit is passed null, so the listener must end the routing without reading the event.
        listener.dragExit(null);
        listener.dragEnter(new Drag(context, DataFlavor.stringFlavor));
        // The text recorder holds only this enter; the image recorder gets nothing from this drag.
        assertEquals(" enter", text.events);
        listener.dragExit(null);

        // No listener is registered for the file list flavour, so the drag is refused and the
        // manager has no active listener.
        Drag other = new Drag(context, DataFlavor.javaFileListFlavor);
        listener.dragEnter(other);
        assertTrue(other.rejected);
        assertNull(DropManager.getActive(manager));
    }

    /**
     * Appends " enter" or " drop" for each call, so tests can compare the order of calls as one
     * string.
     */
    private static final class Recorder extends DropTargetAdapter {
        String events = "";

        public void dragEnter(DropTargetDragEvent e) {
            events += " enter";
        }

        public void drop(DropTargetDropEvent e) {
            events += " drop";
        }
    }

    /** A drag that offers one flavour, as a native drag would. */
    private static final class Drag extends DropTargetDragEvent {
        private final DataFlavor flavor;
        boolean rejected;

        Drag(DropTargetContext context, DataFlavor flavor) {
            // The drag offers COPY both as its drop action and as its source actions, and it has
            // no transferable; it answers flavour queries from the stored flavour.
            super(context, new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
            this.flavor = flavor;
        }

        /**
         * A new one-element array is returned on each call, so callers cannot change the stored
         * flavour through it.
         */
        public DataFlavor[] getCurrentDataFlavors() {
            return new DataFlavor[] {flavor};
        }

        public boolean isDataFlavorSupported(DataFlavor f) {
            return flavor.equals(f);
        }

        /**
         * The refusal is only recorded, so the test can see it without a live drop target.
         */
        public void rejectDrag() {
            rejected = true;
        }
    }
}
