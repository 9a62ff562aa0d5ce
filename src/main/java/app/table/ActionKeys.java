package app.table;

/**
 * The names of the graph actions.
 */
public enum ActionKeys {
    DUPLICATE,
    DELETE_SELECTION
}
