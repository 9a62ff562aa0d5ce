/*
 * Implements NodeAccessor for the horizontal axis of a layout. Every item is cast to Column, and
 * its value, weight, rect, rank and children are read from that column. The coordinate range is
 * the x extent of the given bounds, and nodes are ordered by their x coordinate in the graph. The
 * item collection and the stored layout rects both come from the shared LayoutData.
 */
package graph.style;

import app.geom.Margins;
import app.graph.GraphObject;
import app.table.Graph2DImpl;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class LayoutAccessor implements NodeAccessor {

    private final Rectangle2D bounds;
    private final LayoutData data;

    LayoutAccessor(Rectangle2D bounds, LayoutData data) {
        this.bounds = bounds;
        this.data = data;
    }

    public double getValue(Object item) {
        // An item that is not a Column fails here with a ClassCastException; the same applies to
        // the other per-item methods.
        return ((Column) item).getValue();
    }

    public void setValue(Object item, double value) {
        ((Column) item).setValue(value);
    }

    public double getWeight(Object item) {
        return ((Column) item).getWeight();
    }

    public Margins getRect(Object item) {
        return ((Column) item).getRect();
    }

    public int getRank(Object item) {
        return ((Column) item).getRank();
    }

    public Collection getChildren(Object item) {
        return ((Column) item).getChildren();
    }

    public Margins createRect(double left, double right) {
        // Only the horizontal sides carry values: left and right are passed as the second and
        // fourth arguments, with zeros for the other two.
        return new Margins(0, left, 0, right);
    }

    public double getTop(Margins rect) {
        return rect.top;
    }

    public double getBottom(Margins rect) {
        return rect.bottom;
    }

    public double getLeft(Margins rect) {
        return rect.left;
    }

    public double getRight(Margins rect) {
        return rect.right;
    }

    public double getMinCoord() {
        return bounds.getX();
    }

    public double getMaxCoord() {
        return bounds.getMaxX();
    }

    public double getOrderValue(Graph2DImpl graph, GraphObject node) {
        return graph.getNodeX(node);
    }

    public Collection getItems() {
        return data.items;
    }

    /**
     * Returns the rect stored for item in the layout data.
     */
    public Margins getLayoutRect(Object item) {
        return (Margins) data.layoutRects.get(item);
    }
}
