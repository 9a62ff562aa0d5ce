package app.table;

/**
 * Builds the 64-bit key constants that classes keep in static fields. A vector is seeded with
 * two words and an optional owner, and {@link #mixIn(long)} folds a third word into it.
 */
public final class BitVector {

    private final long high;
    private final long low;

    private BitVector(long high, long low) {
        this.high = high;
        this.low = low;
    }

    /** Creates a vector from two seed words; the owner may be null. */
    public static BitVector createRegistered(long high, long low, Object owner) {
        return new BitVector(high, low);
    }

    /** Same as {@link #createRegistered(long, long, Object)}. */
    public static BitVector create(long high, long low, Object owner) {
        return createRegistered(high, low, owner);
    }

    /** Folds the given word into this vector and returns the resulting key. */
    public long mixIn(long value) {
        long h = high ^ Long.rotateLeft(low, 17) ^ value;
        h *= 0x9E3779B97F4A7C15L;
        return h ^ (h >>> 29);
    }

    /** Same as {@link #mixIn(long)}. */
    public long derive(long value) {
        return mixIn(value);
    }
}
