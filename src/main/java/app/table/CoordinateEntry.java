package app.table;

/**
 * An entry of an index over one axis at a coordinate. Entries compare by their coordinate, so a
 * {@link app.util.SortedIndex} keeps them in order.
 */
abstract class CoordinateEntry implements Comparable {

    final double value;

    CoordinateEntry(double value, Object item) {
        this.value = value;
    }

    public int compareTo(Object other) {
        return Double.compare(value, ((CoordinateEntry) other).value);
    }
}
