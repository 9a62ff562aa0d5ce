/*
 * Swing action that points the owner's printer job at the owner's printable and page format, then
 * prints. PrinterSupport's static accessors supply the job, printable, page format and panel. Both
 * paths set the printable before anything else. The background path passes this action, the panel
 * and the owner to a PrintTask on a new thread. The direct path waits for the dialog and then
 * refreshes the panel and repaints the owner.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;

/**
 * Print action: runs on a new thread when owner.isPrintInBackground() holds. Otherwise it shows a print dialog and
 * prints on the calling thread.
 */
final class PrintAction extends AbstractAction {
   private final PrinterSupport owner;
   private static final long decryptKey = BitVector.createRegistered(5446120023116779732L, -6752058736433751857L, null).mixIn(194582081299745L);

   public PrintAction(PrinterSupport owner) {
      super("Print ...");
      long key = decryptKey ^ 0x7b5efb3182e0L;
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (this.owner.isPrintInBackground()) {
         this.printInBackground();
         // With Cell.flowFlag false, the background path ends here and printNow is not reached.
         if (!Cell.flowFlag) {
            return;
         }
      }

      this.printNow();
   }

   private void printInBackground() {
      // The job is configured before the thread starts, so the PrintTask starts with a job that
      // already has its printable and page format.
      PrinterSupport.getPrinterJob(this.owner).setPrintable(PrinterSupport.getPrintable(this.owner), PrinterSupport.getPageFormat(this.owner));
      PrintPanel progress = PrinterSupport.getPanel(this.owner);
      PrinterSupport view = this.owner;
      Thread thread = new Thread(new PrintTask(this, progress, view));
      thread.start();
   }

   private void printNow() {
      PrinterSupport.getPrinterJob(this.owner).setPrintable(PrinterSupport.getPrintable(this.owner), PrinterSupport.getPageFormat(this.owner));
      // printDialog returns false when the user cancels; nothing is printed, updated or repainted
      // then.
      if (PrinterSupport.getPrinterJob(this.owner).printDialog()) {
         try {
            PrinterSupport.getPrinterJob(this.owner).print();
            PrinterSupport.getPanel(this.owner).update();
            this.owner.repaint();
         } catch (PrinterException e) {
            e.printStackTrace();
         }
      }

   }

   static PrinterSupport getOwner(PrintAction action) {
      return action.owner;
   }
}
