package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;

import app.table.db;
import app.table.eW;
import app.table.fe;
import app.table.lz;

/**
 * Print action: runs on a new thread when owner.a() holds. Otherwise it shows a print dialog and
 * prints on the calling thread.
 */
final class PrintAction extends AbstractAction {
   private final eW owner;
   private static final long decryptKey = BitVector.createRegistered(5446120023116779732L, -6752058736433751857L, null).mixIn(194582081299745L);

   public PrintAction(eW owner) {
      super("Print ...");
      long key = decryptKey ^ 0x7b5efb3182e0L;
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.owner.a()) {
         this.printInBackground();
         if (!db.f) {
            return;
         }
      }

      this.printNow();
   }

   private void printInBackground() {
      // The printable is set again before each print, so it reflects the owner's current state.
      eW.c(this.owner).setPrintable(eW.e(this.owner), eW.b(this.owner));
      lz progress = eW.d(this.owner);
      eW view = this.owner;
      // The thread is started and not joined, so the action returns at once while fe works with
      // the progress object and view.
      Thread thread = new Thread(new fe(this, progress, view));
      thread.start();
   }

   private void printNow() {
      eW.c(this.owner).setPrintable(eW.e(this.owner), eW.b(this.owner));
      // Prints only if the dialog is confirmed. On a PrinterException the progress update and
      // repaint are skipped.
      if (eW.c(this.owner).printDialog()) {
         try {
            eW.c(this.owner).print();
            eW.d(this.owner).a();
            this.owner.repaint();
         } catch (PrinterException e) {
            e.printStackTrace();
         }
      }

   }
}
