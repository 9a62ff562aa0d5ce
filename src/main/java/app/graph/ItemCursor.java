package app.graph;

/**
 * A cursor over a sequence of items. It starts on the first item; {@link #hasNext()} tells
 * whether it stands on an item, {@link #current()} returns that item and {@link #advance()}
 * moves on to the next one.
 */
public interface ItemCursor {

    /** Returns true while the cursor stands on an item. */
    boolean hasNext();

    /** Returns the item the cursor stands on. */
    Object current();

    /** Moves the cursor to the next item. */
    void advance();

    /** Moves the cursor to the previous item. */
    void moveBack();

    /** Moves the cursor to the first item. */
    void reset();

    /** Moves the cursor to the last item. */
    void resetToEnd();

    /** Returns the number of items the cursor walks. */
    int size();

    /** Same as {@link #hasNext()}. */
    default boolean ok() {
        return hasNext();
    }

    /** Same as {@link #hasNext()}. */
    default boolean hasCurrent() {
        return hasNext();
    }

    /** Same as {@link #hasNext()}. */
    default boolean isValid() {
        return hasNext();
    }

    /** Same as {@link #advance()}. */
    default void next() {
        advance();
    }
}
