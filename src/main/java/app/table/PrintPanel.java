package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import javax.swing.JComponent;

/**
 * Previews the pages of a {@link ViewPrintable} side by side, each at a quarter of its size, as
 * they were when the panel was last updated.
 */
class PrintPanel extends JComponent {

    private static final double SCALE = 0.25;
    private static final int GAP = 8;

    private final ViewPrintable printable;
    private final PageFormat format;
    private int pages;

    PrintPanel(ViewPrintable printable, PageFormat format) {
        this.printable = printable;
        this.format = format;
        update();
    }

    /** Counts the pages again and sizes the panel to show them all. */
    void update() {
        pages = printable.getPageCount(format);
        setPreferredSize(new Dimension(GAP + (int) Math.ceil(pages * (format.getWidth() * SCALE + GAP)),
                2 * GAP + (int) Math.ceil(format.getHeight() * SCALE)));
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Rectangle2D paper = new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight());
        for (int i = 0; i < pages; i++) {
            Graphics2D page = (Graphics2D) g.create();
            page.translate(GAP + i * (format.getWidth() * SCALE + GAP), GAP);
            page.scale(SCALE, SCALE);
            page.setColor(Color.white);
            page.fill(paper);
            page.setColor(Color.gray);
            page.draw(paper);
            printable.print(page, format, i);
            page.dispose();
        }
    }
}
