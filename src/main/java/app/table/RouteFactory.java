package app.table;

import app.table.dU;

/**
 * Creates a dU for the point (x, y). variant and coerce are left to the implementation.
 */
public interface RouteFactory {
	dU createRoute(double x, double y, int variant, boolean coerce);
}
