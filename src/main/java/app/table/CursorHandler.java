package app.table;

/**
 * The cursor handler of a named view, as a {@link ViewConfig} holds it.
 */
interface CursorHandler {
}
