/*
 * Mutable min and max extents, filled by the TableNode inset helpers in NodeBoundsUpdater.
 */
package graph.style;

final class RectBounds {
    double minX, minY, maxX, maxY;
}
