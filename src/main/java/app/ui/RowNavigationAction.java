/*
 * Moves an ItemTable's selected row one step up or down when that table fires the action, wrapping
 * to the other end only when cycle is set; other event sources are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Moves the row selection of an ItemTable up or down, optionally
 * cycling to the other end when reaching the head or tail of the table.
 */
final class RowNavigationAction extends AbstractAction {
  final boolean reverse, cycle;
  public RowNavigationAction(boolean reverse) {
    this(reverse, false);
  }
  
  public RowNavigationAction(boolean reverse, boolean cycle) {
    this.reverse = reverse;
    this.cycle = cycle;
  }
  
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src instanceof ItemTable) 
      moveSelection((ItemTable) src);
  }
  
  private void moveSelection(ItemTable table) {
    boolean multipleSelect = OptionItem.stopEarly;
    byte 
      selectWithinRow = 0,
      deselectRow = 2;
    int index;
    ItemTableModel model = (ItemTableModel) table.getModel();
    int source = table.getSelectedRow();
    if (this.reverse) {
      // Example: with 5 rows and row 0 selected, index -1 becomes 4 when cycle is set; otherwise
      // nothing moves.
      if ((index = source - 1) < 0) {
        if (cycle) index = model.getRowCount()-1; 
        else return; 
        if (multipleSelect) return;
      }
      // The column passed is 0 for rows the model calls selectable and 2 otherwise.
      table.changeSelection(index, model.isSelectable(index) ? 
        selectWithinRow : deselectRow, 
        false, false);
      if (!multipleSelect) return; 
    }
    
    // With no selection, getSelectedRow gives -1, so a forward move selects row 0.
    if ((index = source + 1) > model.getRowCount()-1) {
      if (cycle) index = 0; else return;
      if (multipleSelect) return;
    }
    table.changeSelection(index, model.isSelectable(index) ? 
        selectWithinRow : deselectRow, 
        false, false);
  }
}
