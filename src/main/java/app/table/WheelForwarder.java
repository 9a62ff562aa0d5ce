/*
 * Mouse-wheel listener that passes each wheel event unchanged to a single graph view's own
 * mouseWheelMoved.
 */
package app.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelForwarder implements MouseWheelListener {
   private final GraphView view;

   WheelForwarder(GraphView view) {
      this.view = view;
   }

   public void mouseWheelMoved(MouseWheelEvent w) {
      this.view.mouseWheelMoved(w);
   }
}
