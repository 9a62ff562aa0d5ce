package app.table;

import java.util.EventListener;

/**
 * Receives the selection changes of a graph.
 */
public interface SelectionListener extends EventListener {

    void onGraph2DSelectionEvent(SelectionEvent event);
}
