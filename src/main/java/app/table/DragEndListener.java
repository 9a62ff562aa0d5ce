package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * A DragSourceListener which resets the drag state of its handler when the
 * drag of the specified Cell ends.
 */
class DragEndListener extends DragSourceAdapter {

  private final Cell cell;
  private final CellDragHandler handler;

  DragEndListener(CellDragHandler handler, Cell cell) {
    this.handler = handler;
    this.cell = cell;
  }

  /**
   * Resets only if the handler still drags this listener's cell, so a later drag of another cell
   * is left alone.
   */
  public void dragDropEnd(DragSourceDropEvent dsde) {
    if (CellDragHandler.draggedCell(handler) == cell) {
      CellDragHandler.setDraggedCell(handler, null);
      CellDragHandler.setDraggedCell(handler, null);
    }
  }
}
