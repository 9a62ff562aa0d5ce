package app.table;

import java.util.EventListener;

/**
 * Receives the property changes of a graph and of its elements.
 */
public interface GraphListener extends EventListener {

    void onGraph2DEvent(GraphEvent event);
}
