package app.ui;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * An cell editor used for Double and Number OptionItem's.
 */
class NumberCellEditor extends DefaultCellEditor implements ItemRenderer {

  /** The number of the editor. */
  private Number value;
  /** The filter used for the the editor.  */
  private DecimalDocumentFilter documentFilter;
  /** The Model for which this renderer is configured. */
  private ItemEditor currentModel;
  /** A default formatter. */
  private DecimalFormatAdapter formatter;

  /**
   * Creates a new <code>NumberCellEditor</code>.
   *
   * @param aFilter the DecimalDocumentFilter to be used.
   */
  public NumberCellEditor(DecimalDocumentFilter aFilter) {
    super(ComponentFactory.createTextField());
    // The super constructor was given a JTextField, so this cast always holds.
    JTextField field = (JTextField)editorComponent; // see super class javadoc
    currentModel = null;
    formatter = null;
    value = null;
    // The filter is installed as the field's document, so it checks every edit made in the field.
    field.setDocument(aFilter);
    // The default delegate is replaced so that shown text goes through the formatter and the raw
    // text comes back unparsed.
    this.delegate = new TextFieldEditorDelegate(this, field);
    documentFilter = aFilter;
  }

  /**
   * Returns the actual model used for configuration.
   */
  public ItemEditor getModel() {
    return currentModel;
  }

  /**
   * Configures the renderer according to the specified model.
   */
  public void setModel(ItemEditor aModel) {
    currentModel = aModel;
    OptionItem options = aModel.getOptionItem();
    Object min = options.get(NumberItem.MIN_KEY);
    Object max = options.get(NumberItem.MAX_KEY);

    BigDecimal minimum, maximum;
    // Only Double bounds are used. A missing key or any other type falls back to the adapter's
    // default limits. Going through toString keeps the short decimal form, for example 0.1 stays
    // 0.1 rather than the long binary expansion.
    minimum = (min instanceof Double) ? new BigDecimal(min.toString())
        : DecimalFormatAdapter.minValue;
    maximum = (max instanceof Double) ? new BigDecimal(max.toString())
        : DecimalFormatAdapter.maxValue;
    Locale locale = (Locale)options.get(NumberItem.LOCALE_KEY);
    formatter = new DecimalFormatAdapter(locale, minimum, maximum);
    // The accepted separator follows the model's locale, so setModel must run before editing
    // starts.
    documentFilter.setDecimalSeparator(DecimalDocumentFilter.decimalSeparatorOf(locale));
  }

  /**
   * Answers the value of the renderer.
   */
  public Object getCellEditorValue() {
    return value;
  }

  /**
   * Assigns the current value to the editor component.
   */
  public Component getTableCellEditorComponent(JTable aTable, Object aValue, boolean isSelected, int aRow, int aColumn) {
    // This value is kept as the fallback when the edited text cannot be parsed.
    value = (Number)aValue;
    return super.getTableCellEditorComponent(aTable, aValue, isSelected, aRow, aColumn);
  }

  /**
   * Answers whether the receiver can stop editing.
   */
  public boolean stopCellEditing() {
    // The delegate answers the raw text. Empty text keeps the previous value instead of clearing
    // it.
    String text = (String)super.getCellEditorValue();
    if (text != null && text.length() != 0) {
      try {
        value = formatter.parse(text);
      } catch (NumberFormatException x) {
        // keep the previous value when the text cannot be parsed
      }
    }
    // Editing always stops, even when parsing failed.
    return super.stopCellEditing();
  }

  /**
   * The delegate base that TextFieldEditorDelegate extends; DefaultCellEditor's own is protected.
   */
  class Delegate extends EditorDelegate {
  }

  /**
   * Answers the formatter of the specified editor.
   */
  static DecimalFormatAdapter getFormatter(NumberCellEditor anEditor) {
    return anEditor.formatter;
  }
}
