package app.table;

import app.graph.Graph;

/**
 * Does something with a graph it is handed, such as each graph of a hierarchy in turn.
 */
interface GraphVisitor {

    void visit(Graph graph);
}
