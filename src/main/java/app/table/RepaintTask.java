/*
 * Runnable that updates the print task's panel and then repaints its printer support, in that
 * order.
 */
package app.table;

class RepaintTask implements Runnable {
    private final PrintTask outerPrintTask;

    RepaintTask(PrintTask outerPrintTask) {
        this.outerPrintTask = outerPrintTask;
    }

    public void run() {
        PrintTask.getPanel(outerPrintTask).update();
        PrintTask.getPrinterSupport(outerPrintTask).repaint();
    }
}
