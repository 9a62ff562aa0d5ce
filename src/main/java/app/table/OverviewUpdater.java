package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.geom.GeomUtil;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.ItemCursor;
import app.graph.ItemSet;

/**
 * Listens to graph events and adjusts the viewport of a view to the bounds
 * of the tracked nodes, edges and markers.
 */
public class OverviewUpdater implements GraphListener {
    private final GraphView2 view;
    /**
     * Bounds of the visible tracked elements from the last computation. Null means the next update
     * only re-seeds them and leaves the viewport where it is.
     */
    private Rectangle2D.Double cachedBounds;
    private boolean suspended;
    private ItemSet nodes;
    private List markers;
    private List edges;

    public OverviewUpdater(GraphView2 view) {
        this.view = view;
        cachedBounds = null;
        suspended = false;
        nodes = new ItemSet();
        markers = new ArrayList();
        edges = new ArrayList();
    }

    /**
     * Returns the view to update.
     */
    public GraphView2 getView() {
        return view;
    }

    /**
     * Adds the specified node for live tracking.
     */
    public void addNode(Node2 node) {
        // Null is ignored here and in the other add and remove methods.
        if (node == null) return;

        nodes.add(node);
    }

    /**
     * Removes the specified node.
     */
    public void removeNode(Node2 node) {
        if (node == null) return;

        nodes.remove(node);
    }

    /**
     * Adds the specified edge for live tracking.
     */
    public void addEdge(Connector3 edge) {
        if (edge == null) return;

        // Duplicates are kept. An edge added twice is measured twice, and removeEdge drops only
        // one occurrence.
        edges.add(edge);
    }

    /**
     * Removes the specified edge.
     */
    public void removeEdge(Connector3 edge) {
        if (edge == null) return;

        edges.remove(edge);
    }

    /**
     * Adds the specified marker for live tracking.
     */
    public void addMarker(Cell marker) {
        if (marker == null) return;

        markers.add(marker);
    }

    /**
     * Removes the specified marker.
     */
    public void removeMarker(Cell marker) {
        if (marker == null) return;

        markers.remove(marker);
    }

    /**
     * Removes all tracked elements.
     */
    public void clear() {
        markers.clear();
        edges.clear();
        nodes.clear();
    }

    public void onGraphEvent(GraphEvent event) {
        boolean flag = Cell.flag;
        switch(event.getType()) {
        case 0: {
                final Object source = event.getSource();
                // Animation is forced on only when the source is a Graph in an active batch that
                // is also updating.
                final boolean removing = source instanceof Graph && ((Graph)source).isBatchActive() && ((Graph)source).isUpdating();
                // The setting is read before it is changed so that it can be restored afterwards.
                final boolean animation = view.getAnimationOptions().isAnimated();
                if (removing) {
                    // update with animation enabled and restore the previous setting afterwards
                    view.getAnimationOptions().setAnimated(true);
                }
                updateView();
                if (removing) {
                    view.getAnimationOptions().setAnimated(animation);
                }
                break;
            }
        case 3: {
                // These event types only drop the cached bounds. The viewport moves at the next
                // update.
                invalidateCache();
                if (flag) break;
                break;
            }
        case 4: {
                invalidateCache();
                break;
            }
        }
    }

    /**
     * Clears cached bounds.
     */
    public void invalidateCache() {
        cachedBounds = null;
    }

    /**
     * Refreshes the associated view.
     */
    public void repaint() {
        view.refresh();
    }

    /**
     * Adjusts the viewport of the view to the bounds of the tracked elements.
     */
    public void updateView() {
        // While suspended, the cache is dropped, so the first update after resuming only re-seeds
        // it.
        if (suspended) {
            view.refresh();
            invalidateCache();
            return;
        }
        if (cachedBounds == null) {
            // the first run only initialises the cached bounds
            computeBounds();
            view.refresh();
            if (!Cell.flag) return;
        }
        final Rectangle2D.Double box = computeBounds();
        // An empty or zero-sized box leaves the viewport untouched.
        if ((box.width > 0) && (box.height > 0)) {
            view.updateView(box.x, box.y, box.width, box.height);
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Sets whether updates only refresh the view instead of adjusting the viewport.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        // Every toggle drops the cache, so the next update re-seeds instead of adjusting.
        invalidateCache();
    }

    /**
     * Computes the union of the previous and the current bounds of the visible
     * tracked elements, clipped to the visible area and enlarged by 10 on each side.
     */
    private Rectangle2D.Double computeBounds() {
        boolean flag = Cell.flag;
        // get view bounds so that only elements visible there are taken into consideration
        final double x = view.toWorldX(0);
        final double y = view.toWorldY(0);
        final Rectangle2D.Double viewBox = new Rectangle2D.Double(x,
                                                           y, 
                                                           view.toWorldX(view.getWidth()) - x,
                                                           view.toWorldY(view.getHeight()) - y);

        // reuse buffers
        final Rectangle2D.Double box = new Rectangle2D.Double();
        final Rectangle2D.Double tmpBox = new Rectangle2D.Double();
        // a rectangle with negative size marks an empty rectangle
        tmpBox.setRect(0, 0, -1, -1);

        // compute the bounds of all nodes
        for (ItemCursor it = nodes.cursor(); it.hasCurrent();) {
            // The box is reset before each element so one element's bounds do not leak into the
            // next.
            box.setRect(0, 0, -1, -1);
            accumulateNode((Node2)it.current(), box);
            // Rectangle2D.intersects is false for a box with zero or negative width or height.
            // Elements that added nothing, or only a line, are skipped.
            if (viewBox.intersects(box)) {
                GeomUtil.union(tmpBox, box, tmpBox);
            }
            it.next(); if (flag) break;
        }

        // compute the bounds of all markers
        for (final Iterator it = markers.iterator(); it.hasNext();) {
            final Cell ml = (Cell)it.next();
            box.setRect(0, 0, -1, -1);
            accumulateMarker(ml, box);
            if (viewBox.intersects(box)) {
                GeomUtil.union(tmpBox, box, tmpBox);
            }
            if (flag) break;
        }

        // compute the bounds of all edges
        for (final Iterator it = edges.iterator(); it.hasNext();) {
            final Connector3 edge = (Connector3)it.next();
            box.setRect(0, 0, -1, -1);
            accumulateEdge(edge, box);
            if (viewBox.intersects(box)) {
                GeomUtil.union(tmpBox, box, tmpBox);
            }
            if (flag) break;
        }

        if (cachedBounds == null) {
            // on the first run use the visible area
            cachedBounds = viewBox;
        }
        // Previous and current bounds are joined, so elements that have just left still shape this
        // viewport once.
        GeomUtil.union(cachedBounds, tmpBox, box);
        // clip the box to the visible area
        Rectangle2D.intersect(viewBox, box, box);
        // The current, unclipped bounds become the previous bounds for the next call.
        cachedBounds = tmpBox;

        // only enlarge a box with non-negative width and height
        if ((box.width >= 0) && (box.height >= 0)) {
            // increase the box by 10 in positive and negative x- and y-direction
            box.x -= 10;
            box.y -= 10;
            box.width += 20;
            box.height += 20;
        }
        // Example: (50, 30, 100, 40) becomes (40, 20, 120, 60). An empty box is returned
        // unenlarged.
        return box;
    }

    /**
     * Adds the given node's bounding box to the bounds.
     * Template method for subclasses to override.
     * @param node the node to add.
     * @param bounds the overall bounding box.
     */
    protected void accumulateNode(final Node2 node, final Rectangle2D bounds) {
        // Overrides receive a box with negative size, meaning empty, and must extend it in place.
        GeomUtil.union(node.getBounds(), bounds, bounds);
    }

    /**
     * Adds the given edge's bounds to the overview bounds.
     * Template method for subclasses to override.
     * @param edge the edge to add.
     * @param bounds the overall bounding box.
     */
    protected void accumulateEdge(final Connector3 edge,
                                  final Rectangle2D bounds) {
        edge.includeBounds(bounds);
    }

    /**
     * Adds the given marker's bounding box to the bounds.
     * Template method for subclasses to override.
     * @param marker the marker to add.
     * @param bounds the overall bounding box.
     */
    protected void accumulateMarker(final Cell marker,
                                    final Rectangle2D bounds) {
        marker.includeBounds(bounds);
    }
}
