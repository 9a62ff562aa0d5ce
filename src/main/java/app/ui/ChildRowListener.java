package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

/**
 * Notifies the ItemTableModel when one of its items, or one of the children
 * of an expanded item, changes.
 */
final class ChildRowListener implements PropertyChangeListener {

  private final ItemTableModel owner;

  /**
   * Creates a new listener for the specified table model.
   *
   * @param outer the ItemTableModel that contains the data rows.
   */
  ChildRowListener(ItemTableModel outer) {
    super();
    owner = outer;
  }

  /**
   * Receives notification when an item has changed and notifies the model
   * to refresh the value and the row in the table data model.
   *
   * @param ev the PropertyChangeEvent that gives information about the event that has occoured.
   */
  public void propertyChange(PropertyChangeEvent ev) {
    // Events whose source is not a CellItem are ignored.
    Object source = ev.getSource();
    if (source instanceof CellItem) {
      int index = indexOf(source);
      if (index > -1) {
        // The root is refreshed before the update is fired, so the repainted row reads current
        // values.
        ItemTableModel.getRootItem(owner).refresh();
        owner.fireTableRowsUpdated(index, index);
      }
    }
  }

  /**
   * Answers the row index of the specified item, or -1 if it is not shown.
   */
  private int indexOf(Object anItem) {
    // Rows are top-level items, each followed by the children of checked groups. For a checked
    // group A with two children followed by B: A is row 0, its children rows 1 and 2, and B row 3.
    int result = 0;
    for (Iterator i = ItemTableModel.getRootItem(owner).iterator(); i.hasNext();) {
      CellItem item = (CellItem)i.next();
      if (item == anItem)
        return result;
      ++result;
      if (item.isGroup()) {
        // Every group item is cast to CustomValueEditor.
        CustomValueEditor group = (CustomValueEditor)item;
        if (group.isChecked()) {
          int index = 0;
          for (Iterator j = group.iterator(); j.hasNext();) {
            ValueCell child = (ValueCell)j.next();
            if (child == anItem)
              return result + index;
            ++index;
          }
          // The children were skipped without a match, so their rows are added in one step.
          result += group.size();
        }
      }
    }
    // Children of unchecked groups have no row, so their changes are ignored.
    return -1;
  }
}
