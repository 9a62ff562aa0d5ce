package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The base of the input modes of a {@link GraphView2}. A mode installed on a view and active
 * receives the mouse events of the view's canvas through the mouse handlers it overrides. A mode
 * may hand its work to a child mode, which works on the same view with the events the mode hands
 * it.
 */
public class ViewMode extends MouseAdapter {

    /** The view the mode is installed on, or null. */
    protected GraphView2 view;
    private boolean active;
    private boolean grabFocus = true;
    /** The mode this one works for as a child, or null. */
    private ViewMode parent;

    public ViewMode() {
    }

    /** Creates a mode for the given view; it is installed with {@link GraphView2#addViewMode}. */
    public ViewMode(GraphView2 view) {
        this.view = view;
    }

    /**
     * Starts or stops the mode on its view: an active mode listens to the mouse on the view's
     * canvas, and a mode that grabs the focus gives the canvas the keyboard focus as it starts.
     * Subclasses that prepare or clean up extend this.
     */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            JComponent canvas = view.getCanvasComponent();
            if (active) {
                canvas.addMouseListener(this);
                canvas.addMouseMotionListener(this);
                canvas.addMouseWheelListener(this);
                if (grabFocus) {
                    canvas.requestFocusInWindow();
                }
            } else {
                canvas.removeMouseListener(this);
                canvas.removeMouseMotionListener(this);
                canvas.removeMouseWheelListener(this);
            }
        }
    }

    /** Sets whether the mode gives the canvas the keyboard focus when it starts; it does by default. */
    public void setGrabFocus(boolean grabFocus) {
        this.grabFocus = grabFocus;
    }

    /** Returns the graph of the view the mode is installed on. */
    public Graph2DImpl getGraph() {
        return view.getGraph();
    }

    /**
     * Returns what lies in the view at the point of the mouse event, the frontmost element first;
     * an unselected node label counts as its node there.
     */
    protected HitResult getHitInfo(MouseEvent e) {
        return view.hitTest(view.toWorldX(e.getX()), view.toWorldY(e.getY()), -1, true);
    }

    /**
     * Makes the given mode this mode's child: it works on this mode's view, and gets the given
     * press, drag and release events (those that are not null) at once and the events this mode
     * hands it later.
     */
    public void setChild(ViewMode child, MouseEvent pressed, MouseEvent dragged, MouseEvent released) {
        child.view = view;
        child.parent = this;
        if (pressed != null) {
            child.mousePressed(pressed);
        }
        if (dragged != null) {
            child.mouseDragged(dragged);
        }
        if (released != null) {
            child.mouseReleased(released);
        }
    }

    /**
     * Ends this mode's work as a child: it leaves the view, and its parent goes on alone. A mode
     * that is no child goes on as it is.
     */
    public void reactivateParent() {
        if (parent != null) {
            parent = null;
            view = null;
        }
    }
}
