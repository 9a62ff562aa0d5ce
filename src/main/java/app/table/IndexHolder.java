/*
 * Immutable wrapper for one int index, fixed at construction.
 */
package app.table;

final class IndexHolder {
  final int index;

  IndexHolder(int index) {
    this.index = index;
  }
}
