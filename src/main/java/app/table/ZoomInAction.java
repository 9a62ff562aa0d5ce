package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action that doubles the zoom level of a ZoomController. */
class ZoomInAction extends AbstractAction {

  private final ZoomController controller;

  ZoomInAction(ZoomController ctl, String name) {
    super(name);
    controller = ctl;
  }

  /** Sets the zoom level to 2 times the current zoom level. */
  public void actionPerformed(ActionEvent evt) {
    // No bound is applied, and a zoom level of 0 stays 0.
    int zoom = controller.getZoomLevel();
    controller.setZoomLevel(2 * zoom);
  }
}
