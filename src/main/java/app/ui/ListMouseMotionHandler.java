package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * Provides mouse tracking for the ImageOptionPicker
 */
class ListMouseMotionHandler extends MouseMotionAdapter {

  private final ImageOptionPicker owner;
  private final JList list;

  /**
   * Creates a new handler for the specified owner which tracks the items in the
   * specified list.
   *
   * @param outer the ImageOptionPicker that will use this handler.
   * @param aList the list where the mouse movements are tracked.
   */
  ListMouseMotionHandler(ImageOptionPicker outer, JList aList) {
    super();
    owner = outer;
    this.list = aList;
  }

  public void mouseMoved(MouseEvent e) { // select the entry under the mouse
    // locationToIndex answers the closest cell, so moving below the last entry still selects the
    // last one. It answers -1 only for an empty list.
    int index = list.locationToIndex(e.getPoint());
    list.setSelectedIndex(index);
  }
}
