package app.ui;

/**
 * An object that provides a value.
 */
public interface ValueSupplier {

  /**
   * Answers the provided value.
   *
   * @return an Object or null.
   */
  Object get();
}
