package app.ui;

import javax.swing.JTextField;

/**
 * Used for editing values within the a text field UI.
 *
 * @see NumberCellEditor.Delegate
 */
class TextFieldEditorDelegate extends NumberCellEditor.Delegate {

  private final NumberCellEditor owner;
  private final JTextField textField;

  /**
   * Creates a new EditorDelegate for the specified parameters.
   *
   * @param outer the NumberCellEditor for which this delegate
   *        should be created.
   * @param field the JTextField where the editing is being performed.
   */
  TextFieldEditorDelegate(NumberCellEditor outer, JTextField field) {
    // Delegate is an inner class of NumberCellEditor, so it must be bound to the owning editor
    // instance.
    outer.super();
    owner = outer;
    this.textField = field;
  }

  /**
   * Assigns the value of the receiver.
   */
  public void setValue(Object aValue) {
    // Values are always formatted as Double, whatever their Number type. A null result shows an
    // empty field.
    String text = NumberCellEditor.getFormatter(owner).format(aValue, Double.class);
    textField.setText((text != null) ? text : "");
  }

  /**
   * Answers the active value the receiver.
   */
  public Object getCellEditorValue() {
    // The raw text is answered here; NumberCellEditor.stopCellEditing parses it.
    return textField.getText();
  }
}
