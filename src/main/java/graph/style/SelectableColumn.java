package graph.style;

/**
 * A column of a table node that can be selected.
 */
interface SelectableColumn extends Selectable {
}
