package app.ui;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A Renderer for numeric values.
 */
final class NumberCellRenderer extends ValueCellRenderer {

  /** The formatter used with the renderer. */
  private DecimalFormatAdapter formatter;

  /**
   * Creates a new NumberCellRenderer.
   */
  NumberCellRenderer() {
    super();
  }

  public void setModel(ItemEditor aModel) {
    super.setModel(aModel);
    OptionItem options = aModel.getOptionItem();
    Object min = options.get(NumberItem.MIN_KEY);
    Object max = options.get(NumberItem.MAX_KEY);

    BigDecimal minimum, maximum;
    // Only Double bounds are used, and toString keeps the short decimal form, for example 0.1
    // stays 0.1. Other types fall back to the adapter's defaults.
    minimum = (min instanceof Double) ? new BigDecimal(min.toString())
        : DecimalFormatAdapter.minValue;
    maximum = (max instanceof Double) ? new BigDecimal(max.toString())
        : DecimalFormatAdapter.maxValue;
    Locale locale = (Locale)options.get(NumberItem.LOCALE_KEY);
    formatter = new DecimalFormatAdapter(locale, minimum, maximum);
  }

  /**
   * Answers a textual representation of the specified value that can be
   * displayed by the receiver.
   *
   * @param aValue the object that should be displayed.
   * @return a String representation.
   */
  String toDisplayString(Object aValue) {
    // TEXT_KEY is not consulted here. The formatter exists only after setModel, and a null result
    // shows as empty.
    String text = formatter.format(aValue, Double.class);
    return (text != null) ? text : "";
  }
}
