package app.table;

import java.awt.BorderLayout;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import app.graph.GraphEvent;
import app.graph.Selection;
import app.layout.GraphBounds;
import app.util.GraphDuplicator;

/**
 * A panel that shows a graph in a {@link GraphView2} and edits it through the system clipboard:
 * its action map holds "copy", "cut" and "paste", bound to Ctrl+C, Ctrl+X and Ctrl+V. A copy of
 * the selected nodes goes to the clipboard as {@link ClipboardData}; a paste puts it into the
 * graph, selected, with its top left corner at the paste action's "PASTE_LOCATION" where one is
 * set. Node realizers dragged onto the view become nodes there (see {@link DropManager}).
 * Listeners of the property "selectionEmpty" learn when the graph's selection becomes empty or
 * not.
 */
public class GraphPanel extends JPanel {

    private final GraphView2 view;
    private final Action pasteAction = new PasteAction();
    private boolean selectionEmpty;

    public GraphPanel(Graph2DImpl graph) {
        super(new BorderLayout());
        view = new GraphView2(graph);
        add(view);
        new DropManager(view);
        selectionEmpty = graph.isSelectionEmpty();
        Listener listener = new Listener();
        graph.addSelectionListener(listener);
        graph.addGraphListener(listener);
        bind("copy", KeyEvent.VK_C, new CopyAction(this));
        bind("cut", KeyEvent.VK_X, new CutAction(this));
        bind("paste", KeyEvent.VK_V, pasteAction);
    }

    private void bind(String name, int key, Action action) {
        getActionMap().put(name, action);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK), name);
    }

    Graph2DImpl getGraph() {
        return view.getGraph();
    }

    boolean isSelectionEmpty() {
        return getGraph().isSelectionEmpty();
    }

    void addSelectionListener(PropertyChangeListener listener) {
        addPropertyChangeListener("selectionEmpty", listener);
    }

    /** Puts a copy of the nodes, and of the edges between them, on the system clipboard. */
    void copyToClipboard(Graph2DImpl graph, Selection nodes) {
        getToolkit().getSystemClipboard().setContents(new ClipboardTransferable(new ClipboardData(graph, nodes)), null);
    }

    Action getPasteAction() {
        return pasteAction;
    }

    /** Returns the point where a paste puts the top left corner of what was copied at (x, y). */
    Object toPasteLocation(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /** Keeps the property "selectionEmpty" in step with the graph. */
    private final class Listener implements SelectionListener, app.graph.GraphListener {

        public void onGraph2DSelectionEvent(SelectionEvent event) {
            update();
        }

        public void onGraphEvent(GraphEvent event) {
            update();
        }

        private void update() {
            boolean old = selectionEmpty;
            selectionEmpty = isSelectionEmpty();
            firePropertyChange("selectionEmpty", old, selectionEmpty);
        }
    }

    /** Puts the clipboard's graph, if it holds one, into the panel's graph as the new selection. */
    private final class PasteAction extends AbstractAction {

        PasteAction() {
            super("Paste");
        }

        public void actionPerformed(ActionEvent e) {
            Transferable contents = getToolkit().getSystemClipboard().getContents(this);
            if (contents == null || !contents.isDataFlavorSupported(GraphClipboard.getDataFlavor())) {
                return;
            }
            Graph2DImpl copy;
            try {
                copy = ((ClipboardData) contents.getTransferData(GraphClipboard.getDataFlavor())).getGraph();
            } catch (UnsupportedFlavorException ex) {
                return;
            } catch (IOException ex) {
                return;
            }
            Graph2DImpl graph = getGraph();
            graph.beginUpdate();
            graph.unselectAll();
            // The copied realizers keep their selection, so the pasted nodes are the selected ones.
            new GraphDuplicator(graph.getContext()).copy(copy, graph);
            Point2D location = (Point2D) getValue("PASTE_LOCATION");
            if (location != null) {
                Rectangle2D bounds = GraphBounds.getBounds(copy, copy.nodeCursor());
                GraphBounds.moveSelection(graph, graph.getSelectedNodes(),
                        location.getX() - bounds.getX(), location.getY() - bounds.getY());
            }
            graph.endUpdate();
            graph.updateViews();
        }
    }
}
