package app.table;

import app.geom.Offset;
import app.geom.Point;

class GridSnapper
{
	private boolean snapX;
	private boolean snapY;
	private Point origin;
	private double stepX;
	private double stepY;

	public GridSnapper(Point origin, boolean snapX, boolean snapY, double stepX, double stepY)
	{
		this.origin = origin;
		this.snapX = snapX;
		this.snapY = snapY;
		this.stepX = stepX;
		this.stepY = stepY;
	}

	/**
	 * Neither axis is held at the origin: both snap to the grid.
	 */
	public GridSnapper(Point origin, double stepX, double stepY)
	{
		this(origin, false, false, stepX, stepY);
	}

	public boolean isSnapY()
	{
		return this.snapY;
	}

	public boolean isSnapX()
	{
		return this.snapX;
	}

	public double getStepX() {
		return this.stepX;
	}

	public double getStepY() {
		return this.stepY;
	}

	public Point snapPoint(double x, double y)
	{
		return new Point(this.snapColumn(x), this.snapRow(y));
	}

	/**
	 * Per axis, gives the offset to the nearest multiple of spacing. On a snapped axis, any nonzero
	 * offset becomes Double.MAX_VALUE, so it loses every minimum comparison.
	 */
	public Offset snapDelta(double spacing, double x, double y)
	{
		double dx = gridOffset(this.snapColumn(x), spacing);
		if (this.isSnapX() && Math.abs(dx) > 0.0) {
			dx = Double.MAX_VALUE;
		}
		double dy = gridOffset(this.snapRow(y), spacing);
		if (this.isSnapY() && Math.abs(dy) > 0.0) {
			dy = Double.MAX_VALUE;
		}
		return new Offset(dx, dy);
	}

	public double maxDelta(double spacing, double x, double y)
	{
		Offset delta = this.snapDelta(spacing, x, y);
		return Math.max(Math.abs(delta.getDx()), Math.abs(delta.getDy()));
	}

	public double minDelta(double spacing, double x, double y)
	{
		Offset delta = this.snapDelta(spacing, x, y);
		return Math.min(Math.abs(delta.getDx()), Math.abs(delta.getDy()));
	}

	/**
	 * Returns the grid column nearest to x, taken from the origin, with halves rounding up. When
	 * snapX is set, x is ignored and origin.x is returned as is.
	 */
	public final double snapColumn(double x)
	{
		return !this.isSnapX() ? this.origin.x + Math.floor(x / this.stepX + 0.5) * this.stepX : this.origin.x;
	}

	public final double snapRow(double y)
	{
		return !this.isSnapY() ? this.origin.y + Math.floor(y / this.stepY + 0.5) * this.stepY : this.origin.y;
	}

	private static double gridOffset(double value, double step)
	{
		// Offset to the nearest multiple of step, rounding halves up: value = 13, step = 10 gives
		// -3; value = 15 gives 5. A step of zero yields NaN.
		return Math.floor(value / step + 0.5) * step - value;
	}
}
