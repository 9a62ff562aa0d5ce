package app.table;

import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.Graph;

/**
 * An input mode that tells the graph of its view which edges it shows: its item, a data provider
 * that the graph holds under {@link #ITEM_KEY}, gives for each edge whether it is visible (a
 * {@link VisibilityFilter}). A {@link ModelChangeListener} on the view moves the item on to each
 * graph the view comes to show.
 */
class GraphEditor extends ViewMode {

    static final Object ITEM_KEY = "GraphEditor.ITEM_KEY";

    private final DataProvider item = new VisibilityFilter(this);

    static DataProvider getItem(GraphEditor editor) {
        return editor.item;
    }

    /** Returns the item the graph holds, or null. */
    static DataProvider lookupItem(Graph graph) {
        return graph.getDataProvider(ITEM_KEY);
    }

    /** Returns whether the realizer of the edge is visible. */
    boolean isVisible(Branch edge) {
        return getGraph().getEdgeRealizer(edge).isVisible();
    }
}
