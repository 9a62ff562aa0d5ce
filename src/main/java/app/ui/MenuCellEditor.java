package app.ui;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

 /** User may only select from the presented options of the popup-menu.   */
class MenuCellEditor extends AbstractCellEditor 
        implements TableCellEditor, PickerListener {
  private ComboItem item;
  private Object value;
  private JTable table;
  private int row;
  private int column;
  private EditorController resolver;
  /**
   * True while the popup is open; stopCellEditing refuses to end the edit then.
   */
  private boolean editing = false;
  private Runnable refreshTask;
  
  /** Creates a drop-down/popup-menu cell-editor for a list item.
   * @param item to edit.
   * @param resolver the Editor context for localized text. */
  MenuCellEditor(ComboItem item, EditorController resolver) {
    this.item = item;
    this.resolver = resolver;
    // One repaint task is reused and queued again on every edit.
    this.refreshTask = new DeferredRepaint(this);
  }

  /** @return the current cell-editor's value. */
  public Object getCellEditorValue() {
    return value;
  }

  /**  Returns the renderer component shown while the table-cell is edited.
   * @param table the hosting editable table component
   * @param value the current value of the hosted model-cell
   * @param isSelected true iff the cell-editor's value is selected
   * @param rowIndex the row representing this cell-editor
   * @param columnIndex the column representing this cell-editor
   * @return the renderer component showing the current value. */
  public Component getTableCellEditorComponent(final JTable table, final Object value, 
    boolean isSelected, final int rowIndex, final int columnIndex) {
    Component component = null;  
    this.table = table;
    this.row = rowIndex;
    this.column = columnIndex;
    
    // get a text-renderer used in a call for display:
    TableCellRenderer tableCellRenderer = (TableCellRenderer)item.getProperty(ComponentFactory.RENDERER);
    if(tableCellRenderer == null) tableCellRenderer = new DefaultTableCellRenderer();
    boolean hasFocus = false;  // rendered without focus
    this.value = value; 
    component  = 
        tableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
    // Queued to run on the event thread after this method has returned.
    SwingUtilities.invokeLater(refreshTask);
    return component;
  }

  /** Brings up the popup menu for this table editor. */
  void showPopup() {
    boolean topLevel = OptionItem.stopEarly;
    int count = item.getSource().getItems().size();
    ImageOptionPicker picker = null;
    JPopupMenu menu = null;
    
    // Set before the popup appears, so a stop request triggered by focus loss is refused.
    editing = true;  // lock editor active in GUI context
    picker = new ImageOptionPicker(item, table, table.getCellRect(row, column, true), resolver);
    picker.addListener(this);
    Rectangle cellBoundingBox  = null;
    // With no options no menu is shown; only the browse step below can then run.
    if (count > 0) {
      menu = picker.getPopupMenu();
      cellBoundingBox  = table.getCellRect(row, column, true);
      menu.show(table, cellBoundingBox.x, cellBoundingBox.y);
      if (!topLevel) return;
    } 
    // Opens browsing directly when the item's "IconOptionItem.ALLOW_BROWSE" value is true.
    if ((Boolean)item.getProperty("IconOptionItem.ALLOW_BROWSE")) {
      picker.chooseImage(null);
    } else if (count == 0) {
      // Nothing opens to pick from, so the edit ends at once instead of staying locked.
      onCancelled();
    }
  }
  
  /** Transfers focus to hosting <code>table</code>. */
  private void focusTable() {
    if (null != table) 
      table.requestFocus();
  }

  /** Callback for a selected option-item or browsed file. 
   * @param menu popup menu to hide, may be null.
   * @param selection the value to commit. */
  public void onSelected(JPopupMenu menu, Object selection) {
    value = selection; 
    // Must be cleared before stopCellEditing, which otherwise returns false and keeps the edit
    // open.
    editing = false;
    if (menu != null) 
      menu.setVisible(false);
    stopCellEditing();
    // Writes the chosen value into the model at the cell being edited.
    table.setValueAt(selection, row, column);
    focusTable();
  }

  public void onCancelled() {
    editing = false;
    cancelCellEditing();
    focusTable();
  }

  /** {@inheritDoc}
   * Refuses to stop while the popup is active. */
  public boolean stopCellEditing() {
    return editing ?
      false : super.stopCellEditing();
  }
  
  /** {@inheritDoc} */
  public void cancelCellEditing() {
    editing = false;
    super.cancelCellEditing();
  }

}
