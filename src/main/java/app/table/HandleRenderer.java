package app.table;

/**
 * The handle painter slot of a {@link NamedSlots} set.
 */
interface HandleRenderer {
}
