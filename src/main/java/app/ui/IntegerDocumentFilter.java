/*
 * Filters text inserted into the Swing document so only digits reach it, except that an insert at
 * offset 0 may keep its first character when accepts allows it.
 */
package app.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Whole number document filter. */
class IntegerDocumentFilter extends FilteredDocument {
  private final StringBuffer digits = new StringBuffer();

  public IntegerDocumentFilter() {
    super();
  }
  
  /** Inserts only digits, plus an accepted leading character at offset 0. */
  public void insertString(int offset, String input, 
                            AttributeSet attr) throws BadLocationException {
    boolean iterate = OptionItem.stopEarly;
    if (input == null) {
      return;
    }
    char[] valid = input.toCharArray();
    // The buffer is reused across calls, so it is cleared before each insert.
    digits.setLength(0);
    int pos = 0;
    if (valid.length > 0) {
      if (offset == 0 && accepts(valid[0])) {
        digits.append(valid[0]);
        pos++;
      }
      for (int i = pos, len = valid.length;  i < len; i++) {
        if (Character.isDigit(valid[i])) 
          digits.append(valid[i]);
        // When OptionItem.stopEarly is set, the loop ends after examining one character.
        if (iterate) break;
      }
    }
    super.insertString(offset, digits.toString(), attr);
  }
  
}
