package app.table;

import java.awt.geom.Rectangle2D;

import app.graph.Graph;
import app.layout.LayoutGraph;

/**
 * Fits the bounds of a layout result for the view that shows the graph moving to it.
 */
public interface StyleProvider {

    /** Adjusts the given bounds of the layout of the graph in place, and returns them. */
    Rectangle2D project(Graph graph, LayoutGraph layout, Rectangle2D bounds);
}
