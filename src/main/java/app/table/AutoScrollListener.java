package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * An ActionListener that scrolls the view by the configured amounts on each call
 * and replays the stored mouse event as a drag event.
 */
final class AutoScrollListener implements ActionListener{
  MouseEvent lastEvent; //mouse event to replay as a drag
  int deltaX; //horizontal amount to autoscroll
  int deltaY; //vertical amount to autoscroll
  private final AutoscrollHandler handler;

  AutoScrollListener(AutoscrollHandler handler){
    this.handler = handler;
  }

  public void actionPerformed(ActionEvent e) {
    // Does nothing while no view is set.
    if(handler.view != null){
      Point2D center = handler.view.getCenter();

      double zoom = handler.view.getZoom();
      // The step shrinks as zoom grows. For example, deltaX 30 at zoom 2 moves the center by 30 /
      // (2 * 3) = 5 units.
      double x = center.getX()+(deltaX/(zoom*3.0));
      double y = center.getY()+(deltaY/(zoom*3.0));
      handler.view.setCenter(x, y);

      handler.view.updateView();

      //simulate a mouse dragged event
      if(lastEvent!=null){
        MouseEvent newEvent = null;
        // The flag is static, so all instances share it. Once a LinkageError sets it, every later
        // replay skips the button constructor.
        if(!AutoscrollHandler.isAutoscrolling()){
          try{
            //try to create the mouse event with the button parameter
            newEvent = new MouseEvent(handler.view.getCanvasComponent(),
                                      MouseEvent.MOUSE_DRAGGED,
                                      e.getWhen(),
                                      lastEvent.getModifiers(),
                                      lastEvent.getX(),
                                      lastEvent.getY(),
                                      lastEvent.getClickCount(),
                                      lastEvent.isPopupTrigger(),
                                      lastEvent.getButton());
          } catch (LinkageError t){
            AutoscrollHandler.setAutoscrolling(true); //never try again!
          }
        }

        if(AutoscrollHandler.isAutoscrolling()){
          // This fallback event has time 0 and no button information.
          newEvent = new MouseEvent(handler.view.getCanvasComponent(),
                                    MouseEvent.MOUSE_DRAGGED,
                                    0,
                                    lastEvent.getModifiers(),
                                    lastEvent.getX(),
                                    lastEvent.getY(),
                                    lastEvent.getClickCount(),
                                    lastEvent.isPopupTrigger());
        }

        // Dispatching to the canvas component delivers the drag to its mouse listeners at the last
        // mouse position while the view moves.
        handler.view.getCanvasComponent().dispatchEvent(newEvent);
      }
    }
  }
}
