package app.table;

import app.graph.Graph;
import app.graph.GraphObject;

/**
 * Finds the value of a model (a node) in a graph, as it stands in one of the registry's states.
 */
interface ModelRegistry {

    /** Returns the state the registry is in now. */
    Object getState();

    Object lookup(Object state, GraphObject model, Graph graph);
}
