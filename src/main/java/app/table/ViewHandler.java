package app.table;

/**
 * The view handler of a named view, as a {@link ViewConfig} holds it.
 */
interface ViewHandler {
}
