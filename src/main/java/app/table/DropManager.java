package app.table;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

/**
 * The drop support of a view: it makes the view's canvas a drop target whose drags go, by data
 * flavour, to the listeners registered with its {@link FlavorDropListener}; drags that offer the
 * node or the edge flavour go first to the listener of that flavour. A node realizer dropped with
 * the node flavour (see {@link CellDragHandler}) becomes a new node of the view's graph, with a
 * copy of the realizer, centred at the drop point; while it is dragged, a {@link PainterGroup}
 * preview shows it there.
 */
final class DropManager {

    private static final DataFlavor NODE_FLAVOR = localFlavor(Cell.class, "Node");
    private static final DataFlavor EDGE_FLAVOR = localFlavor(Connector3.class, "Edge");

    private final GraphView2 view;
    private final Acceptor nodeAcceptor = new Acceptor(NODE_FLAVOR);
    private final Acceptor edgeAcceptor = new Acceptor(EDGE_FLAVOR);
    /** The listener that the drag in progress goes to, or null. */
    private DropTargetListener active;

    DropManager(GraphView2 view) {
        this.view = view;
        FlavorDropListener listener = new FlavorDropListener(this);
        listener.register(NODE_FLAVOR, new NodeDropListener());
        new ListenerDropTarget(view.getCanvasComponent(), listener);
    }

    private static DataFlavor localFlavor(Class type, String name) {
        return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + type.getName(), name);
    }

    /** The flavour of a node realizer dragged within this Java VM. */
    static DataFlavor nodeFlavor() {
        return NODE_FLAVOR;
    }

    /** The flavour of an edge realizer dragged within this Java VM. */
    static DataFlavor edgeFlavor() {
        return EDGE_FLAVOR;
    }

    static DropTargetListener getActive(DropManager manager) {
        return manager.active;
    }

    static void setActive(DropManager manager, DropTargetListener active) {
        manager.active = active;
    }

    static Acceptor getNodeAcceptor(DropManager manager) {
        return manager.nodeAcceptor;
    }

    static Acceptor getEdgeAcceptor(DropManager manager) {
        return manager.edgeAcceptor;
    }

    /** Accepts the drags that offer its flavour. */
    static final class Acceptor {

        private final DataFlavor flavor;

        Acceptor(DataFlavor flavor) {
            this.flavor = flavor;
        }

        boolean accepts(DropTargetDragEvent event) {
            return event.isDataFlavorSupported(flavor);
        }
    }

    /**
     * Copies a dropped node realizer into a new node at the drop point. While it is dragged over
     * the view, a copy of it previews where it lands.
     */
    private final class NodeDropListener extends DropTargetAdapter {

        private final PainterGroup previews = new PainterGroup(view);
        private Cell preview;

        public void dragEnter(DropTargetDragEvent event) {
            event.acceptDrag(DnDConstants.ACTION_COPY);
            preview = copyOf(event.getTransferable());
            if (preview != null) {
                previews.addPreview().createNodeWithRealizer(preview);
                dragOver(event);
            }
        }

        public void dragOver(DropTargetDragEvent event) {
            if (preview != null) {
                Point point = event.getLocation();
                preview.setCenter(view.toWorldX(point.x), view.toWorldY(point.y));
                view.repaint();
            }
        }

        public void dragExit(DropTargetEvent event) {
            endPreview();
        }

        public void drop(DropTargetDropEvent event) {
            endPreview();
            event.acceptDrop(DnDConstants.ACTION_COPY);
            Cell cell = copyOf(event.getTransferable());
            if (cell == null) {
                event.dropComplete(false);
                return;
            }
            Point point = event.getLocation();
            cell.setCenter(view.toWorldX(point.x), view.toWorldY(point.y));
            view.getGraph().createNodeWithRealizer(cell);
            event.dropComplete(true);
        }

        private void endPreview() {
            previews.clear();
            preview = null;
            view.repaint();
        }

        /** Returns a copy of the dragged node realizer, or null when it cannot be had. */
        private Cell copyOf(Transferable transferable) {
            try {
                return ((Cell) transferable.getTransferData(NODE_FLAVOR)).newCell();
            } catch (UnsupportedFlavorException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
