package app.table;

/**
 * Holds a text that is returned by toString.
 */
final class Label {
  private final String text;

  Label(String text) {
    this.text = text;
  }

  /**
   * Returns the text exactly as given, null included.
   */
  public String toString() {
    return text;
  }
}
