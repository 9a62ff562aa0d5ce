package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the graph of a view at the view's zoom on as many pages as it takes: the graph's bounds
 * are cut into pieces of the imageable size of the page, which are the pages row by row.
 */
class ViewPrintable implements Printable {

    private final GraphView2 view;

    ViewPrintable(GraphView2 view) {
        this.view = view;
    }

    /** Returns the number of columns and of rows of pages, or null for an empty graph. */
    private int[] grid(Rectangle bounds, PageFormat format) {
        if (bounds.width < 0) {
            return null;
        }
        double zoom = view.getZoom();
        return new int[] {Math.max(1, (int) Math.ceil(bounds.width * zoom / format.getImageableWidth())),
                Math.max(1, (int) Math.ceil(bounds.height * zoom / format.getImageableHeight()))};
    }

    int getPageCount(PageFormat format) {
        int[] grid = grid(view.getGraph().getGraphBounds(), format);
        return grid == null ? 0 : grid[0] * grid[1];
    }

    public int print(Graphics g, PageFormat format, int pageIndex) {
        Graph2DImpl graph = view.getGraph();
        Rectangle bounds = graph.getGraphBounds();
        int[] grid = grid(bounds, format);
        if (grid == null || pageIndex >= grid[0] * grid[1]) {
            return NO_SUCH_PAGE;
        }
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(format.getImageableX(), format.getImageableY());
        g2.clip(new Rectangle2D.Double(0, 0, width, height));
        g2.translate(-(pageIndex % grid[0]) * width, -(pageIndex / grid[0]) * height);
        g2.scale(view.getZoom(), view.getZoom());
        g2.translate(-bounds.x, -bounds.y);
        view.getRenderer().paint(g2, graph);
        g2.dispose();
        return PAGE_EXISTS;
    }
}
