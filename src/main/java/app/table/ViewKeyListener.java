package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import app.table.dV;

class ViewKeyListener implements KeyListener {
   private final dV owner;

   ViewKeyListener(dV owner) {
      this.owner = owner;
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
   }

   public void keyReleased(KeyEvent event) {
      // Only the release of the key reported by dV.a(owner), while owner.h() holds, triggers
      // a_5().
      if (this.owner.h() && event.getKeyCode() == dV.a(this.owner)) {
         this.owner.a_5();
      }

      // Detaches itself once the owner is no longer active.
      if (!this.owner.h()) {
         this.owner.n.removeKeyListener(this);
         dV.a(this.owner, null);
      }

   }
}
