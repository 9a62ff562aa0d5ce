package app.table;

/**
 * What holds a {@link ClampedValue}: it is told when the value asked for differs from the one
 * stored.
 */
interface ValueOwner {

    void invalidate();
}
