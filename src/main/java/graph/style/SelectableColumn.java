package graph.style;

/**
 * A column that can be selected, with the table node it belongs to.
 */
public interface SelectableColumn extends Selectable {

    /** Returns whether the column may be selected in the given table. */
    boolean accepts(Table table);

    TableNode getNode();
}
