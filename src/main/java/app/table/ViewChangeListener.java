package app.table;

/**
 * Listener that is notified with a {@link Node3}.
 */
public interface ViewChangeListener {
  /**
   * Called with the affected Node3.
   * @param view the Node3
   */
  void onChange(Node3 view);
}
