package app.tree;

import app.graph.Graph;

/**
 * Something done to each graph of a hierarchy.
 */
interface Applier {

    void apply(Graph graph);
}
