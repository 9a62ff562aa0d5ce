package app.table;

/**
 * Does something with a graph it is handed, such as each graph of a hierarchy in turn.
 */
interface GraphVisitor {
}
