package app.table;

import app.graph.Graph;

/**
 * Something that the given {@link ModelRegistry} finds for a graph when asked: {@link #findValue}
 * gives it.
 */
abstract class ModelAction {

    ModelAction(ModelRegistry registry) {
    }

    abstract Object findValue(Graph graph);
}
