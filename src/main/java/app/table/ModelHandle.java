package app.table;

/**
 * The part of a model that a graph holds while the model is attached to it: it is told of every
 * change of the graph's structure and keeps the model in step with it.
 */
interface ModelHandle extends app.graph.GraphListener {
}
