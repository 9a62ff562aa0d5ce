package app.ui;

/**
 * This interface may be implemented by objects that are interested in 
 * changes of a range.
 */
public interface RangeListener {
  
  /**
   * Invoked when the minimum or maximum of a range has been changed.
   *
   * @param aMinimum the new minimum value
   * @param aMaximum the new maximum value
   */
  void rangeChanged(final int aMinimum, final int aMaximum);
  
  /**
   * Invoked when a range has been reset.
   */
  void rangeReset();
}
