package app.graph;

/**
 * Receives the structure events of the graphs it is registered with.
 */
public interface GraphListener {

    void onGraphEvent(GraphEvent event);
}
