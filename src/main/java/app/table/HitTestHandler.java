package app.table;

/**
 * The hit-test handler of a named view, as a {@link ViewConfig} holds it.
 */
interface HitTestHandler {
}
