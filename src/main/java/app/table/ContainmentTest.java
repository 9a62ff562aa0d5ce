package app.table;

/**
 * The contains test slot of a {@link NamedSlots} set.
 */
interface ContainmentTest {
}
