package app.table;

/**
 * The bounds calculator slot of a {@link NamedSlots} set.
 */
interface BoundsCalculator {
}
