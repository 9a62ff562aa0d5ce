/*
 * Bundles a position, a radius, a size and a new empty GeneralPath. hasSize is true only when both
 * width and height are strictly positive.
 */
package graph.style;

import java.awt.geom.GeneralPath;

final class PathShape {
    final GeneralPath path;
    final double x;
    final double y;
    final double radius;
    final double width;
    final double height;
    final boolean hasSize;

    PathShape(double x, double y, double radius, double w, double h) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.width = w;
        this.height = h;
        this.hasSize = w > 0 && h > 0;
        this.path = new GeneralPath();
    }
}
