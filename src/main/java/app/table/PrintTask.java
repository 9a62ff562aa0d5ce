/*
 * Runs a print cycle for a PrintAction's owner: shows the printer job's dialog, prints only if the
 * user confirms it, then queues a RepaintTask on the Swing event thread.
 */
package app.table;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {
   private final PrintPanel panel;
   private final PrinterSupport ppp;
   private final PrintAction action;

   PrintTask(PrintAction action, PrintPanel panel, PrinterSupport ppp) {
      this.action = action;
      this.panel = panel;
      this.ppp = ppp;
   }

   public void run() {
      if(PrinterSupport.getPrinterJob(PrintAction.getOwner(this.action)).printDialog()) {
         try {
            PrinterSupport.getPrinterJob(PrintAction.getOwner(this.action)).print();
            SwingUtilities.invokeLater(new RepaintTask(this));
         } catch (PrinterException e) {
            e.printStackTrace();
         }
      }

   }

   static PrintPanel getPanel(PrintTask task) {
      return task.panel;
   }

   static PrinterSupport getPrinterSupport(PrintTask task) {
      return task.ppp;
   }
}
