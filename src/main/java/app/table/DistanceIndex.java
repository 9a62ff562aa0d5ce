/*
 * Immutable pair of a double value and an int index, read through getters.
 */
package app.table;

final class DistanceIndex {
    private final double value;
    private final int index;

    DistanceIndex(double value, int index) {
        this.index = index;
        this.value = value;
    }

    public double getValue() {
        return this.value;
    }

    public int getIndex() {
        return this.index;
    }
}
