package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * A handler that may be used as mouse and mouse motion listener and that
 * updates the hover state and the tool tip of a HoverPicker.
 */
class TableMouseHandler extends MouseAdapter implements MouseMotionListener {

  private final HoverPicker owner;

  /**
   * Creates a new handler used for the specified owner.
   *
   * @param outer the HoverPicker that should be associated with this handler.
   */
  TableMouseHandler(HoverPicker outer) {
    owner = outer;
  }


  /**
   * Invoked when the mouse cursor has been moved onto a component but no
   * buttons have been pushed. Updates the hover state of the receivers
   * HoverPicker.
   */
  public void mouseMoved(MouseEvent e) { // update the hovered state
    // itemAt may answer null off the items. The null hover is then passed on to the model's
    // select.
    HoverPicker.setHoveredItem(owner, owner.itemAt(e.getX(), e.getY()));
    HoverPicker.getModel(owner).select(HoverPicker.getHoveredItem(owner));
    // The tool tip is cleared when no item is hovered.
    owner.setToolTipText(HoverPicker.getHoveredItem(owner) == null ? null
        : ValueFormatter.tooltipFor(
            HoverPicker.getHoveredItem(owner),
            HoverPicker.getTooltipLabel(owner),
            HoverPicker.getTooltipStyle(owner)));
    owner.repaint();
  }


  /**
   * Does nothing.
   */
  public void mouseDragged(MouseEvent e) {
  }


  /**
   * Selects the clicked item and commits the selection.
   *
   * @param e the MouseEvent that gives information about the click being detected.
   */
  public void mouseClicked(MouseEvent e) {
    // A click commits whatever itemAt answers, null included.
    owner.getListModel().setSelectedItem(owner.itemAt(e.getX(), e.getY()));
    owner.commitSelection();
  }


  /**
   * Invoked when the mouse exits a component. 
   */
  public void mouseExited(MouseEvent e) { // reset the hovered state
    // Leaving the component clears only the hover. The model selection and the tool tip are kept.
    HoverPicker.setHoveredItem(owner, null);
    owner.repaint();
  }
}
