package app.table;

/**
 * An entry of an index over one axis: a coordinate, and what sits there. Entries compare by their
 * coordinate, so a {@link app.util.SortedIndex} keeps them in order.
 */
abstract class CoordinateEntry implements Comparable {

    final double value;
    final Object item;

    CoordinateEntry(double value, Object item) {
        this.value = value;
        this.item = item;
    }

    public int compareTo(Object other) {
        return Double.compare(value, ((CoordinateEntry) other).value);
    }
}
