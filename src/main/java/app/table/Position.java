package app.table;

/**
 * Places cells on a scale from 0 to 1 over a graph: it takes the measures of the graph, then
 * tells where a cell of it lies.
 */
abstract class Position {
}
