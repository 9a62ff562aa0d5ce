package app.table;

/**
 * The bend handler of a named view, as a {@link ViewConfig} holds it.
 */
interface BendHandler {
}
