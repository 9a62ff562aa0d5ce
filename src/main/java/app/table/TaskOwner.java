package app.table;

import java.awt.EventQueue;
import java.awt.geom.Rectangle2D;

import app.anim.Animation;
import app.graph.Graph;
import app.layout.LayoutApplier;
import app.layout.LayoutGraph;
import app.layout.Layouter;

/**
 * Runs layouters on the graph of a view. A layouter computes its result on a buffered copy of
 * the geometry; the graph then moves to the result in an animation on the owner's scheduler, or
 * takes it at once when animation is off. Called on the event thread, the layout runs in the
 * background, so the view can show the animation.
 */
public class TaskOwner {
    /** The space kept round a layout result when the view is fitted to it. */
    private static final double MARGIN = 20;

    private final Scheduler scheduler = new Scheduler();
    private boolean animated = true;
    private boolean easedAnimation;
    private PortConfigurator portConfigurator;
    /** The layout started last. */
    private GraphTask task;

    /**
     * Lays out the view's graph and tells the listener, which may be null, of the result. The
     * layout started before is cancelled: a result it has not handed on yet is dropped, and its
     * animation stops.
     */
    public void doLayout(GraphView2 view, Layouter layouter, ResultListener listener) {
        boolean background = EventQueue.isDispatchThread();
        if (task != null) {
            task.cancel();
        }
        task = animated ? new DeferredRouteTask(this, view, view.getGraph(), layouter, background, listener, null)
                : new ListenerTask(this, view, view.getGraph(), layouter, background, listener, null);
        task.start();
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Returns whether animations start and end slowly. */
    public boolean isEasedAnimation() {
        return easedAnimation;
    }

    public void setEasedAnimation(boolean easedAnimation) {
        this.easedAnimation = easedAnimation;
    }

    /** Returns the configurator that turns the graph's ports into layout data, or null. */
    public PortConfigurator getPortConfigurator() {
        return portConfigurator;
    }

    public void setPortConfigurator(PortConfigurator portConfigurator) {
        this.portConfigurator = portConfigurator;
    }

    /** Returns the animation that moves the graph in the view to the layout, or null when animation is off. */
    Animation createAnimation(GraphView2 view, Graph2DImpl graph, LayoutGraph layout) {
        return animated ? new EdgeRouter2(view, layout, new Fit()) : null;
    }

    /** Gives the graph the layout at once, and repaints its views. */
    void applyItems(Graph2DImpl graph, LayoutGraph layout) {
        LayoutApplier.apply(graph, layout);
        graph.updateViews();
    }

    /** Grows the bounds by the margin on every side. */
    private static final class Fit implements StyleProvider {
        public Rectangle2D project(Graph graph, LayoutGraph layout, Rectangle2D bounds) {
            bounds.setRect(bounds.getX() - MARGIN, bounds.getY() - MARGIN, bounds.getWidth() + 2 * MARGIN,
                    bounds.getHeight() + 2 * MARGIN);
            return bounds;
        }
    }
}
