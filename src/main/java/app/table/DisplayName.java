/*
 * Holds a fixed string that toString returns unchanged, possibly null.
 */
package app.table;

final class DisplayName{
  private final String name;

  DisplayName(String n){
    name=n;
  }

  public String toString() {
    return name;
  }
}
