/*
 * Coordinate entry carrying a fixed min..max range and an orientation flag. All set once at
 * construction.
 */
package app.table;

final class LeafNode extends CoordinateEntry {
    final double min;
    final boolean horizontal;
    final double max;

    public LeafNode(double theCoord, double theMin, double theMax, boolean flag) {
        super(theCoord, null);
        min = theMin;
        max = theMax;
        horizontal = flag;
    }
}
