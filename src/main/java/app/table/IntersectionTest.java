package app.table;

/**
 * The intersection test slot of a {@link NamedSlots} set.
 */
interface IntersectionTest {
}
