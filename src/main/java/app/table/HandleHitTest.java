package app.table;

/**
 * The handle hit test slot of a {@link NamedSlots} set.
 */
interface HandleHitTest {
}
