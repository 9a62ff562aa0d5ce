package graph.style;

/**
 * Something of a table node that can be selected.
 */
interface Selectable {
}
