/*
 * Tests PrinterSupport on a GraphView2. The printable splits the graph into pages of the page
 * format's imageable width. The print button opens a print dialog, prints to the job's service
 * once the dialog is confirmed, and then updates the preview. The test confirms the dialog itself
 * by clicking its default button and sends the output to a PostScript stream.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PrintTest {

    @Test
    public void printsTheViewsPagesAfterThePrintDialog() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        graph.createSizedLabeledNode(0, 0, 100, 60, "");
        GraphView2 view = new GraphView2(graph);
        PrinterSupport support = new PrinterSupport(view, true);
        PageFormat format = PrinterSupport.getPageFormat(support);
        double width = format.getImageableWidth();
        // Placing the second node 50 beyond the imageable width makes the graph two pages wide, so
        // page index 1 exists and index 2 does not.
        graph.createSizedLabeledNode(width + 50, 0, 100, 60, "");

        // The graph now takes two pages side by side; the second shows the second node.
        ViewPrintable printable = PrinterSupport.getPrintable(support);
        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, printable.print(page.createGraphics(), format, 1));
        int x = (int) format.getImageableX();
        int y = (int) format.getImageableY();
        assertEquals(new Color(255, 204, 0).getRGB(), page.getRGB(x + 100, y + 30));
        // Masking off the alpha byte leaves only RGB, which must be black here.
        assertEquals(0, page.getRGB(x + 20, y + 30) & 0xffffff);
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(page.createGraphics(), format, 2));

        // The print button prints on a thread of its own once the dialog is confirmed, then
        // updates the preview.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first PostScript stream service for Printable data writes into out instead of a
        // printer.
        PrinterSupport.getPrinterJob(support).setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
        int previewWidth = PrinterSupport.getPanel(support).getPreferredSize().width;
        ((JButton) support.getComponent(1)).getAction().actionPerformed(null);
        // Polls up to 100 times at 100 ms until the preview widens, each time clicking the default
        // button of any showing dialog on the event thread.
        for (int i = 0; i < 100 && PrinterSupport.getPanel(support).getPreferredSize().width == previewWidth; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    final JButton print = ((JDialog) window).getRootPane().getDefaultButton();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            print.doClick();
                        }
                    });
                }
            }
            Thread.sleep(100);
        }
        // ISO-8859-1 maps each byte to one char, so the PostScript header can be checked as text.
        assertTrue(out.toString("ISO-8859-1").startsWith("%!PS"));
        assertTrue(PrinterSupport.getPanel(support).getPreferredSize().width > previewWidth);
    }
}
