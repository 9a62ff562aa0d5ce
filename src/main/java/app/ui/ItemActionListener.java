package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that assigns its <code>item</code> to the associated selector.
 */
public class ItemActionListener implements ActionListener {

  private final Object item;
  private final ListEditor owner;

  /**
   * Creates a new <code>ItemActionListener</code> which assigns the specified
   * <code>item</code> to the specified owner when an action has been performed on a
   * button the receiver is listening.
   *
   * @param editor The ListEditor that is associated with the receiver.
   * @param item The item that should be assigned when an action event has been fired.
   */
  public ItemActionListener(ListEditor editor, Object item) {
    owner = editor;
    this.item = item;
  }

  /**
   * Notifies the ListEditor that the selection of the ListEditor should be
   * equal to the element the receiver has been registered for.
   */
  public void actionPerformed(ActionEvent e) {
    // The item is fixed when the listener is created, so each button needs its own listener.
    owner.setValue(item);
  }
}
