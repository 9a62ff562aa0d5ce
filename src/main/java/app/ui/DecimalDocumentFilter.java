package app.ui;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Real number document filter. */
class DecimalDocumentFilter extends FilteredDocument {
  private char decimalSeparator;
  /**
   * Reused for every insert and cleared at its start.
   */
  private final StringBuffer filtered = new StringBuffer();
  
  /** Creates a filter using the decimal separator of the given locale.
   * @param locale of the container to render numbers within. */
  public DecimalDocumentFilter(Locale locale) {
    super();
    decimalSeparator = decimalSeparatorOf(locale);
  }

  /** @return the decimal separator used for this field. */
  public char getDecimalSeparator() {
    return decimalSeparator;
  }

  /** Designates the decimal separator to use during inserts for this field. 
   * @param decimalSeparator A character to use as a decimal separator. */
  public void setDecimalSeparator(char decimalSeparator) {
    this.decimalSeparator = decimalSeparator;
  }

  /** Inserts only those characters that keep the text a valid number. */
  public void insertString(int offset, String input, 
                            AttributeSet attr) throws BadLocationException {
    boolean nextEvent = OptionItem.stopEarly;
    // A null insert adds nothing; an empty one inserts an empty string.
    if (input == null) return;
    char[] valid = input.toCharArray();
    filtered.setLength(0);
    int cursor = 0, exp = 0, separator = 0, exponentIndex = -1;
    int signIndex = -1;
    if (valid.length > 0) {
      // At offset 0, a first character that accepts allows is kept without the number checks.
      if (offset == 0 && accepts(valid[0])) {
        filtered.append(valid[0]);
        cursor++;
      }
      // count separators and exponents already in the document
      String current = super.getText(0, super.getLength());
      char[] existing = current.toLowerCase().toCharArray();
      for (int i = 0; i < existing.length; i++) {
        if (this.decimalSeparator == existing[i]) 
          separator++;
        if ('e' == existing[i]) { 
          exp++;
          exponentIndex = i;
          if (i + 1 < existing.length) {
            if ('+' == existing[i + 1] || '-' == existing[i + 1])
              signIndex = i + 1;
          }
        }
        if (nextEvent) break;
      }
      for (int i = cursor, len = valid.length; !nextEvent && i < len; i++) {
        boolean isSeparator = this.decimalSeparator == valid[i];
        if (isSeparator) separator++;
        boolean isExponent =
          'e' == Character.toLowerCase(valid[i]);
        if (isExponent) {
          exp++;
          // Records the document position of the newest 'e', so a sign is kept only directly after
          // it.
          exponentIndex = i + offset;
        }
        // a sign is only allowed directly after an exponent without sign
        if (Character.isDigit(valid[i]) ||
          isSeparator && separator < 2 || 
          isExponent && exp < 2 ||
          (
            ('+' == valid[i] || '-' == valid[i]) && 
            exponentIndex == (offset + i) - 1 && signIndex < 0
          )) {
          filtered.append(valid[i]);
        }
      }
    }
    super.insertString(offset, this.filtered.toString(), attr);
  }
  
   /** Gets the decimal separator character of a specified locale.
   * @param locale Jurisdiction relevant for number format conventions
   * @return the character used as the decimal separator. */
  public static char decimalSeparatorOf(Locale locale) {
    // For example, '.' for Locale.US and ',' for Locale.GERMANY.
    return new DecimalFormatSymbols(locale).getDecimalSeparator();
  }

}
