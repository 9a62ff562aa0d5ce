package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Handler whose {@link #handleMouse(java.awt.event.MouseEvent)} method
 * passes the MouseEvents on to {@link #dispatchMouse(MouseEvent, int)}.
 */
abstract class ToolHandler {

  private JComponent component;
  private final MouseEventRedirector dispatcher;

  ToolHandler(MouseEventRedirector dispatcher, JComponent component) {
    this.dispatcher = dispatcher;
    this.component = component;
  }

  public JComponent getComponent() {
    return component;
  }

  // -- Methods to handle mouse events --
  public abstract Cursor getCursor();

  /** Dispatches mouse events to handle methods */
  public void handleMouse(MouseEvent e) {
    // The event id is the type, so subclasses switch on MouseEvent id constants.
    dispatchMouse(e, e.getID());
  }

  public abstract void dispatchMouse(MouseEvent e, int type);

  /**
   * Dispatches the mouse event to the specified component.
   *
   * @param comp the intended destination
   * @param e the mouse event
   */
  protected void forwardMouse(
          Component comp,
          MouseEvent e,
          int id,
          int dx,
          int dy) {
    // id, dx and dy are passed to the dispatcher unchanged.
    dispatcher.redispatch(comp, e, id, dx, dy);
  }
}
