package app.table;

import java.beans.PropertyChangeEvent;

import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.Graph;

/**
 * An input mode that tells the graph of its view which edges it shows: its item, a data provider
 * that the graph holds under {@link #ITEM_KEY}, gives for each edge whether it is visible (a
 * {@link VisibilityFilter}). While the editor is active, a {@link ModelChangeListener} on the view
 * moves the item on to each graph the view comes to show.
 */
class GraphEditor extends ViewMode {

    static final Object ITEM_KEY = "GraphEditor.ITEM_KEY";

    private final DataProvider item = new VisibilityFilter(this);
    private final ModelChangeListener modelListener = new ModelChangeListener(this);

    static DataProvider getItem(GraphEditor editor) {
        return editor.item;
    }

    /** Returns the item the graph holds, or null. */
    static DataProvider lookupItem(Graph graph) {
        return graph.getDataProvider(ITEM_KEY);
    }

    /** Starts or stops the editor; as it starts, its item goes on the graph of its view. */
    public void setActive(boolean active) {
        super.setActive(active);
        view.removePropertyChangeListener(GraphView2.GRAPH_PROPERTY, modelListener);
        if (active) {
            view.addPropertyChangeListener(GraphView2.GRAPH_PROPERTY, modelListener);
            modelListener.propertyChange(new PropertyChangeEvent(view, GraphView2.GRAPH_PROPERTY, null, getGraph()));
        }
    }

    /** Returns whether the realizer of the edge is visible. */
    boolean isVisible(Branch edge) {
        return getGraph().getEdgeRealizer(edge).isVisible();
    }
}
