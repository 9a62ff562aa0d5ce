package app.table;

/**
 * The group handler of a named view, as a {@link ViewConfig} holds it.
 */
interface GroupHandler {
}
