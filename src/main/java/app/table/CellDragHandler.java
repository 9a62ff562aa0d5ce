package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JList;

/**
 * Lets the node realizers of a list, such as a palette of node styles, be dragged onto a view
 * (see {@link DropManager}): a drag begun on a list item that is a {@link Cell} carries that cell
 * with the node flavour. The handler is the drag's transferable and holds the cell until the drag
 * ends.
 */
public final class CellDragHandler implements DragGestureListener, Transferable {

    private final JList list;
    private Cell draggedCell;

    public CellDragHandler(JList list) {
        this.list = list;
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_COPY, this);
    }

    public void dragGestureRecognized(DragGestureEvent event) {
        int index = list.locationToIndex(event.getDragOrigin());
        Object item = index < 0 ? null : list.getModel().getElementAt(index);
        if (item instanceof Cell) {
            draggedCell = (Cell) item;
            event.startDrag(DragSource.DefaultCopyDrop, this, new DragEndListener(this, draggedCell));
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DropManager.nodeFlavor()};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DropManager.nodeFlavor().equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor) || draggedCell == null) {
            throw new UnsupportedFlavorException(flavor);
        }
        return draggedCell;
    }

    static Cell draggedCell(CellDragHandler handler) {
        return handler.draggedCell;
    }

    static void setDraggedCell(CellDragHandler handler, Cell cell) {
        handler.draggedCell = cell;
    }
}
