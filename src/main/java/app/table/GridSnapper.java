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

	public GridSnapper(Point point, boolean bl, boolean bl2, double d, double d2)
	{
		this.origin = point;
		this.snapX = bl;
		this.snapY = bl2;
		this.stepX = d;
		this.stepY = d2;
	}

	/**
	 * Neither axis is held at the origin: both snap to the grid.
	 */
	public GridSnapper(Point point, double d, double d2)
	{
		this(point, false, false, d, d2);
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

	public Point snapPoint(double d, double d2)
	{
		Point point = new Point(this.snapColumn(d), this.snapRow(d2));
		return point;
	}

	/**
	 * Per axis, gives the offset to the nearest multiple of d. On a snapped axis, any nonzero
	 * offset becomes Double.MAX_VALUE, so it loses every minimum comparison.
	 */
	public Offset snapDelta(double d, double d2, double d3)
	{
		double cursorDelta = d2;
		double d5 = d3;
		double d6 = gridOffset(this.snapColumn(cursorDelta), d);
		if (this.isSnapX() && Math.abs(d6) > 0.0) {
			d6 = Double.MAX_VALUE;
		}
		d5 = gridOffset(this.snapRow(d5), d);
		if (this.isSnapY() && Math.abs(d5) > 0.0) {
			d5 = Double.MAX_VALUE;
		}
		return new Offset(d6, d5);
	}

	public double maxDelta(double d, double d2, double d3)
	{
		Offset delta = this.snapDelta(d, d2, d3);
		return Math.max(Math.abs(delta.getDx()), Math.abs(delta.getDy()));
	}

	public double minDelta(double d, double d2, double d3)
	{
		Offset delta = this.snapDelta(d, d2, d3);
		return Math.min(Math.abs(delta.getDx()), Math.abs(delta.getDy()));
	}

	/**
	 * Returns the grid column nearest to d, taken from the origin, with halves rounding up. When
	 * snapX is set, d is ignored and origin.x is returned as is.
	 */
	public final double snapColumn(double d)
	{
		return !this.isSnapX() ? this.origin.x + Math.floor(d / this.stepX + 0.5) * this.stepX : this.origin.x;
	}

	public final double snapRow(double d)
	{
		return !this.isSnapY() ? this.origin.y + Math.floor(d / this.stepY + 0.5) * this.stepY : this.origin.y;
	}

	private static double gridOffset(double d, double d2)
	{
		// Offset to the nearest multiple of d2, rounding halves up: d = 13, d2 = 10 gives -3; d =
		// 15 gives 5. A d2 of zero yields NaN.
		return Math.floor(d / d2 + 0.5) * d2 - d;
	}
}
