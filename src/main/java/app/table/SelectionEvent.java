package app.table;

import java.util.EventObject;

/**
 * Tells that the selection state of an element of a graph changed. The source is that element.
 */
public class SelectionEvent extends EventObject {

    public SelectionEvent(Graph2DImpl graph, Object subject) {
        super(subject);
    }
}
