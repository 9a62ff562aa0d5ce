package app.table;

/**
 * The key handler of a named view, as a {@link ViewConfig} holds it.
 */
interface KeyHandler {
}
