package app.table;

import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * The base of the input modes of a {@link GraphView2}. A mode installed on a view and active
 * receives the mouse events of the view's canvas through the mouse handlers it overrides.
 */
public class ViewMode extends MouseAdapter {

    /** The view the mode is installed on, or null. */
    protected GraphView2 view;
    private boolean active;

    public ViewMode() {
    }

    /** Creates a mode for the given view; it is installed with {@link GraphView2#addViewMode}. */
    public ViewMode(GraphView2 view) {
        this.view = view;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Starts or stops the mode on its view: an active mode listens to the mouse on the view's
     * canvas. Subclasses that prepare or clean up extend this.
     */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            JComponent canvas = view.getCanvasComponent();
            if (active) {
                canvas.addMouseListener(this);
                canvas.addMouseMotionListener(this);
                canvas.addMouseWheelListener(this);
            } else {
                canvas.removeMouseListener(this);
                canvas.removeMouseMotionListener(this);
                canvas.removeMouseWheelListener(this);
            }
        }
    }

    /** Returns the graph of the view the mode is installed on. */
    public Graph2DImpl getGraph() {
        return view.getGraph();
    }
}
