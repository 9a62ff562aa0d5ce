package app.ui;

/**
 * A row of a property table: a group of items, whose value cell stays empty, or an item.
 */
interface CellItem {

    boolean isGroup();

    /** Same as {@link #isGroup()}: a group row has no value to show. */
    default boolean isEmptyCell() {
        return isGroup();
    }
}
