package app.table;

import javax.swing.JComponent;

/**
 * A Swing view of a graph. A graph keeps the views that show it and asks them to repaint.
 */
public class GraphView2 extends JComponent {
    private final Graph2DImpl graph;

    public GraphView2(Graph2DImpl graph) {
        this.graph = graph;
    }

    /** Returns the graph this view shows. */
    public Graph2DImpl getGraph() {
        return graph;
    }

    /** Repaints the whole view. */
    public void updateView() {
        repaint();
    }

    /** Repaints the part of the view that shows the given box of the graph. */
    public void updateView(double x, double y, double width, double height) {
        repaint((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(width) + 1, (int) Math.ceil(height) + 1);
    }

    /** Ends a label edit in progress and keeps its text; this view has no in-place editor yet. */
    public void commitEdit() {
    }
}
