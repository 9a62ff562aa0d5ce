package app.table;

/**
 * The input handler of a named view, as a {@link ViewConfig} holds it.
 */
interface InputHandler {
}
