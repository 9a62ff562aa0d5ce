package app.table;

/**
 * The animation handler of a named view, as a {@link ViewConfig} holds it.
 */
interface AnimationHandler {
}
