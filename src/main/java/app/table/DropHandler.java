package app.table;

/**
 * The drop handler of a named view, as a {@link ViewConfig} holds it.
 */
interface DropHandler {
}
