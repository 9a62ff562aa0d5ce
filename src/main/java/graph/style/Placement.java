/*
 * An immutable label parameter holding the target, an inside flag and a position ratio.
 */
package graph.style;

final class Placement {
    final Object target;
    final boolean inside;
    final double ratio;

    Placement(Object target, boolean inside, double ratio) {
        this.target = target;
        this.inside = inside;
        // The ratio is clamped to the range 0 to 1; for example, 1.4 becomes 1 and -0.2 becomes 0.
        this.ratio = Math.min(1,Math.max(0,ratio));
    }
}
