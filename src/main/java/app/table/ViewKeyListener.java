package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ViewKeyListener implements KeyListener {
   private final DragTracker owner;

   ViewKeyListener(DragTracker owner) {
      this.owner = owner;
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
   }

   public void keyReleased(KeyEvent event) {
      // Only the release of the tracker's release key, while the tracker is active, ends the
      // drag.
      if (this.owner.isActive() && event.getKeyCode() == DragTracker.getReleaseKeyCode(this.owner)) {
         this.owner.finishDrag();
      }

      // Detaches itself once the owner is no longer active.
      if (!this.owner.isActive()) {
         this.owner.component.removeKeyListener(this);
         DragTracker.setActiveListener(this.owner, null);
      }

   }
}
