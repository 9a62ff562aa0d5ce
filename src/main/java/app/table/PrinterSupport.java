package app.table;

import java.awt.BorderLayout;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Prints a view: a panel with a preview of the pages of the view's graph and a "Print ..."
 * button. It holds the printer job, the page format and the printable that paints the pages;
 * the button shows the print dialog and prints, on the calling thread or on a thread of its own.
 */
public class PrinterSupport extends JPanel {

    private final PrinterJob job = PrinterJob.getPrinterJob();
    private final PageFormat pageFormat = job.defaultPage();
    private final ViewPrintable printable;
    private final PrintPanel panel;
    private final boolean printInBackground;

    public PrinterSupport(GraphView2 view, boolean printInBackground) {
        super(new BorderLayout());
        this.printInBackground = printInBackground;
        printable = new ViewPrintable(view);
        panel = new PrintPanel(printable, pageFormat);
        add(new JScrollPane(panel));
        add(new JButton(new PrintAction(this)), BorderLayout.SOUTH);
    }

    boolean isPrintInBackground() {
        return printInBackground;
    }

    static PrinterJob getPrinterJob(PrinterSupport support) {
        return support.job;
    }

    static PageFormat getPageFormat(PrinterSupport support) {
        return support.pageFormat;
    }

    static ViewPrintable getPrintable(PrinterSupport support) {
        return support.printable;
    }

    static PrintPanel getPanel(PrinterSupport support) {
        return support.panel;
    }
}
