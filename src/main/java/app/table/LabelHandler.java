package app.table;

/**
 * The label handler of a named view, as a {@link ViewConfig} holds it.
 */
interface LabelHandler {
}
