/*
 * Computes a byte side code for a point relative to a Cell realizer.
 */
package app.table;

public interface SideCalculator {
    byte getSide(Cell realizer, double x, double y);
}
