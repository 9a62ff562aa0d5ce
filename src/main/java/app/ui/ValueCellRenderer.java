package app.ui;

import java.awt.Component;

import javax.swing.JTable;

/**
 * A SafeCellRenderer UI that supports ItemRenderer interface functionality. 
 * 
 * @see SafeCellRenderer
 */
class ValueCellRenderer extends SafeCellRenderer implements ItemRenderer {

  private ItemEditor model;

  /**
   * Creates a new ValueCellRenderer.
   */
  ValueCellRenderer() {
  }

  /**
   * Answers the model of the renderer.
   *
   * @return the model which is used to render the cell.
   */
  public ItemEditor getModel() {
    return model;
  }

  /**
   * Assigns the specified model to the receiving cell renderer.
   *
   * @param aModel the model that is to be used to renderer a cell.
   */
  public void setModel(ItemEditor aModel) {
    model = aModel;
  }

  /**
   * Returns the configured table cell renderer.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // setModel must be called before rendering. A null model value shows empty text.
    boolean isNull = model.isNullSelected();
    Component c = super.getTableCellRendererComponent(table,
        isNull ? "" : value,
        isSelected, hasFocus, row, column);
    ComponentFactory.applyFont(model, c, table.getFont());
    // Selected cells keep the selection colors from the superclass. Unselected null cells get the
    // selection background.
    if (!isSelected)
      c.setBackground(isNull ? ComponentFactory.selectionBackground() : table.getBackground());
    c.setEnabled(model.isComponentEnabled());
    return c;
  }

  /**
   * Used to set the value of the renderer. Non-blank texts are also used as
   * tool tip.
   *
   * @param aValue the value to show.
   */
  protected void setValue(Object aValue) {
    // Blank or whitespace-only text clears the tool tip instead of showing an empty one.
    String text = toDisplayString(aValue);
    setText(text);
    if (text.trim().length() > 0)
      setToolTipText(text);
    else
      setToolTipText(null);
  }

  /**
   * Answers a textual representation of the specified value that can be
   * displayed by the receiver.
   *
   * @param aValue the object that should be displayed.
   * @return a String representation.
   */
  String toDisplayString(Object aValue) {
    // Strings are shown as they are. Otherwise the TEXT_KEY option overrides the value's toString,
    // and null shows as empty.
    if (aValue instanceof String)
      return (String)aValue;
    Object text = model.getOptionItem().get(ComponentFactory.TEXT_KEY);
    if (text instanceof String)
      return (String)text;
    return (aValue != null) ? aValue.toString() : "";
  }
}
