package app.table;

/**
 * Creates a HitResult for the point (x, y). variant and coerce are left to the implementation.
 */
public interface RouteFactory {
	HitResult hitTest(double x, double y, int variant, boolean coerce);
}
