package app.table;

/**
 * The shape painter slot of a {@link NamedSlots} set.
 */
interface ShapeRenderer {
}
