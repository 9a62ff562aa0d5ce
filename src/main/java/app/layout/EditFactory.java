package app.layout;

import app.geom.Rect;
import app.graph.Branch;

/**
 * Creates and adds the labels of the edges of a graph for a layout.
 */
public interface EditFactory {

    void addEdgeLabel(Branch edge, EdgeLabelLayout label);

    EdgeLabelLayout createEdgeLabel(Branch edge, Rect box, EdgeLabelPlacement model, PreferredPlacement placement);
}
