package app.table;

/**
 * The initializer slot of a {@link NamedSlots} set.
 */
interface SlotInitializer {
}
