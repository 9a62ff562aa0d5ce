package app.table;

import java.beans.PropertyChangeEvent;

/**
 * Tells that a property of a graph element or of the graph itself changed, for example the
 * realizer of a node ("realizer") or the URL of the graph ("URL").
 */
public class GraphEvent extends PropertyChangeEvent {

    private final Object item;

    public GraphEvent(Graph2DImpl graph, Object item, String propertyName, Object oldValue, Object newValue) {
        super(graph, propertyName, oldValue, newValue);
        this.item = item;
    }

    /** Returns the graph that fired this event. */
    public Graph2DImpl getGraph() {
        return (Graph2DImpl) getSource();
    }

    /** Returns the element whose property changed. */
    public Object getItem() {
        return item;
    }
}
