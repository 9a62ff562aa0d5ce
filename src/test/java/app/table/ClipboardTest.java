/*
 * Tests clipboard support in GraphPanel. The copy, cut and paste actions from its action map are
 * enabled according to the selection, pass the selected subgraph through the system clipboard as
 * ClipboardData, and paste it at a location kept as an action value. A second test checks that
 * ClipboardTransferable serves only the GraphClipboard flavour, matched by value.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Action;

import org.junit.Test;

import app.graph.GraphObject;
import app.graph.Selection;
import app.layout.GraphBounds;

public class ClipboardTest {

    @Test
    public void copiesCutsAndPastesTheSelectedNodesThroughTheSystemClipboard() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(10, 20, 40, 30, "a");
        GraphObject b = graph.createSizedLabeledNode(100, 20, 40, 30, "b");
        graph.createSizedLabeledNode(300, 300, 40, 30, "c");
        graph.createEdge(a, b);
        GraphPanel panel = new GraphPanel(graph);
        Action copy = panel.getActionMap().get("copy");
        Action cut = panel.getActionMap().get("cut");
        Action paste = panel.getActionMap().get("paste");
        // Nothing is selected yet, so copy is disabled.
        assertFalse(copy.isEnabled());
        graph.setNodeSelected(a, true);
        graph.setNodeSelected(b, true);
        assertTrue(copy.isEnabled() && cut.isEnabled());

        copy.actionPerformed(null);
        Object data = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)
                .getTransferData(GraphClipboard.getDataFlavor());
        // Only a, b and the edge between them are copied; c is not.
        assertEquals(2, ((ClipboardData) data).getGraph().nodeCount());
        assertEquals(1, ((ClipboardData) data).getGraph().edgeCount());
        // Copying records the top-left of the copied nodes, (10, 20), as the paste location.
        assertEquals(new Point2D.Double(10, 20), paste.getValue("PASTE_LOCATION"));

        // Cut removes a, b and their edge, leaves c, and disables itself because nothing is
        // selected any more.
        cut.actionPerformed(null);
        assertEquals(1, graph.nodeCount());
        assertEquals(0, graph.edgeCount());
        assertFalse(cut.isEnabled());

        paste.putValue("PASTE_LOCATION", new Point2D.Double(50, 60));
        paste.actionPerformed(null);
        assertEquals(3, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        Selection pasted = graph.getSelectedNodes();
        assertEquals(2, pasted.size());
        // The pasted nodes keep their spacing: a's left edge at 10 to b's right edge at 140 gives
        // width 130, now placed at (50, 60).
        assertEquals(new Rectangle2D.Double(50, 60, 130, 30), GraphBounds.getBounds(graph, pasted));
    }

    @Test
    public void transfersOnlyItsOwnFlavour() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        graph.createNode();
        ClipboardData data = new ClipboardData(graph, graph.nodes());
        ClipboardTransferable transferable = new ClipboardTransferable(data);
        assertFalse(transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
        try {
            transferable.getTransferData(DataFlavor.stringFlavor);
            fail();
        } catch (UnsupportedFlavorException e) {
            // refused
        }
        // An equal flavour made elsewhere is the same flavour.
        assertSame(data, transferable.getTransferData(new DataFlavor(GraphClipboard.getDataFlavor().getMimeType())));
    }
}
