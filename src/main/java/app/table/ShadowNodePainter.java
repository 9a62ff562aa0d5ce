/*
 * Paints a node as a plain box when selected. Otherwise it paints a layered rounded look: an
 * optional soft shadow from the shared ShadowRenderer, a lower half filled with the shade colour,
 * an upper half with a gradient or blended highlight, and an inset rounded outline. Spread sets
 * the corner curve and offset sets the inset, and each compute hook reads its property so a
 * subclass can vary it per cell. containsPoint hit-tests against a rounded rectangle sized from
 * the same two values.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter extends StylePainter implements ShadowPainter2
{
	public static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";
	/**
	 * With the defaults, the halves curve by 3 and the inset outline curves by 3 - 2 = 1.
	 */
	private double spread = 3.0D;
	private double offset = 2.0D;
	private boolean filled;
	private Color shadowColor = ShadowRenderer.DEFAULT_COLOR;

	protected void paintContent(Cell c, Graphics2D gfx, boolean selected)
	{
		if (selected) {
			paintBox(c, gfx);
			if (!Cell.flowGuard)
				return;
		}
		paintRoundShadow(c, gfx);
	}

	/**
	 * The fill and the frame are chosen independently, each only when its paint can be set; bounds
	 * are truncated to int.
	 */
	private void paintBox(Cell cell, Graphics2D gfx)
	{
		Rectangle2D.Double box = cell.getBounds();
		if (trySetFallbackPaint(cell, gfx)) {
			gfx.fillRect((int)box.getX(), (int)box.getY(), (int)box.getWidth(), (int)box.getHeight());
		}
		if (trySetPaint(cell, gfx))
			gfx.drawRect((int)box.getX(), (int)box.getY(), (int)box.getWidth(), (int)box.getHeight());
	}

	private void paintRoundShadow(Cell cell, Graphics2D gfx)
	{
		boolean noshadow = Cell.flowGuard;
		Rectangle2D box = cell.getBounds();

		double spread = computeSpread(cell);
		double offset = computeOffset(cell);
		// The soft shadow is painted first so that everything after it lies on top.
		boolean isShadowPainting = ShadowRenderer.isShadowPaintingEnabled(cell, gfx, computeFilled(cell));
		if (isShadowPainting) {
			float shx = (float)box.getX();
			float shy = (float)box.getY();
			float shw = (float)box.getWidth();
			float shh = (float)box.getHeight();
			ShadowRenderer shader = GraphManager.getInstance().shadowRenderer;
			shader.setColor(computeShadowColor(cell));
			// The shadow's size is spread plus offset, 5 with the defaults.
			shader.setSize(spread + offset);
			shader.paint(gfx, shx, shy, shw, shh);
		}

		boolean isHighlighted = isHighlighted(cell, gfx);
		Color shadeColor = getShadowColor(cell, isHighlighted);
		Color fillColor = getFillColor(cell, isHighlighted);

		// Without a shade colour, the layered look is skipped and only the inset outline below is
		// drawn in the fill colour.
		if (shadeColor != null) {
			GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);

			// The lower half starts 1 above the middle and is 1 taller, so it overlaps the upper
			// half. For a height of 40, it covers y+19 to y+40, while the upper half covers y to
			// y+20.
			bottomRoundedPath(path, box.getX(), box.getY() + box.getHeight() * 0.5D - 1.0D, box.getWidth(), box.getHeight() * 0.5D + 1.0D, spread);

			gfx.setColor(shadeColor);
			gfx.fill(path);

			// The same path object is reset and rebuilt by each builder, so it must be filled
			// before it is rebuilt.
			topRoundedPath(path, box.getX(), box.getY(), box.getWidth(), box.getHeight() * 0.5D, spread);

			Color outlineColor = getOutlineColor(cell, isHighlighted);
			if (outlineColor == null) {
				outlineColor = Color.WHITE;
			}

			if (isGradientPaintingEnabled(gfx)) {
				// The gradient runs vertically from 1 above the top, at 75% outline colour, to 1
				// below the middle, at 20% outline colour.
				gfx.setPaint(new GradientPaint(
					(float)box.getX(), (float)(box.getY() - 1.0D), blendColors(outlineColor, shadeColor, 0.75F), (float)box.getX(), 
					(float)(box.getY() + box.getHeight() * 0.5D + 1.0D), blendColors(outlineColor, shadeColor, 0.2F)));

				if (noshadow) {
					gfx.setColor(blendColors(outlineColor, shadeColor, 0.75F));
				}
			}
			else {
				gfx.setColor(blendColors(outlineColor, shadeColor, 0.75F));
			}

			gfx.fill(path);

			// The inset is taken from every side. A 100x40 box at offset 2 gives a 96x36 outline
			// with a curve of 1.
			roundedRectPath(path, box.getX() + offset, box.getY() + offset, box.getWidth() - offset - offset, box.getHeight() - offset - offset, spread - offset);

			// A 2-wide line in a blended colour under a 1-wide line in the full colour softens the
			// edge of the outline.
			BasicStroke stroke = new BasicStroke(2.0F);
			gfx.setColor(blendColors(fillColor != null ? fillColor : shadeColor, outlineColor, 0.15F));
			gfx.setStroke(stroke);
			gfx.draw(path);

			gfx.setColor(fillColor != null ? fillColor : shadeColor);
			gfx.setStroke(new BasicStroke(1.0F));
			gfx.draw(path);

			if (!noshadow) return;
		}

		if (fillColor != null) {
			GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
			roundedRectPath(path, box.getX() + offset, box.getY() + offset, box.getWidth() - offset - offset, box.getHeight() - offset - offset, spread - offset);
			gfx.setColor(fillColor);
			gfx.setStroke(new BasicStroke(1.0F));
			gfx.draw(path);
		}
	}

	/**
	 * Each corner curve is clamped to half the width or height, so opposite corners never cross.
	 * For example, w=4 with curve 3 gives cw=2. Each corner is a quadratic curve with its control
	 * point at the box corner.
	 */
	private static GeneralPath roundedRectPath(GeneralPath path, double x, double y, double w, double h, double curve)
	{
		path.reset();

		float cw = (float)Math.min(w * 0.5D, curve);
		float ch = (float)Math.min(h * 0.5D, curve);

		float x0 = (float)x;
		float y0 = (float)y;
		float w0 = (float)w;
		float h0 = (float)h;

		path.moveTo(x0, y0 + ch);
		path.quadTo(x0, y0, x0 + cw, y0);
		path.lineTo(x0 + w0 - cw, y0);
		path.quadTo(x0 + w0, y0, x0 + w0, y0 + ch);
		path.lineTo(x0 + w0, y0 + h0 - ch);
		path.quadTo(x0 + w0, y0 + h0, x0 + w0 - cw, y0 + h0);
		path.lineTo(x0 + cw, y0 + h0);
		path.quadTo(x0, y0 + h0, x0, y0 + h0 - ch);
		path.closePath();
		return path;
	}

	/**
	 * Only the top corners are rounded, so the vertical curve is clamped to the full height rather
	 * than half of it.
	 */
	private static GeneralPath topRoundedPath(GeneralPath path, double x, double y, double w, double h, double curve) {
		path.reset();
		float cw = (float)Math.min(w * 0.5D, curve);
		float ch = (float)Math.min(h, curve);

		float x0 = (float)x;
		float y0 = (float)y;
		float w0 = (float)w;
		float h0 = (float)h;

		path.moveTo(x0, y0 + ch);
		path.quadTo(x0, y0, x0 + cw, y0);
		path.lineTo(x0 + w0 - cw, y0);
		path.quadTo(x0 + w0, y0, x0 + w0, y0 + ch);
		path.lineTo(x0 + w0, y0 + h0);
		path.lineTo(x0, y0 + h0);
		path.closePath();
		return path;
	}

	/**
	 * This mirrors topRoundedPath: a flat top edge with rounded bottom corners.
	 */
	private static GeneralPath bottomRoundedPath(GeneralPath path, double x, double y, double w, double h, double curve) {
		path.reset();
		float cw = (float)Math.min(w * 0.5D, curve);
		float ch = (float)Math.min(h, curve);

		float x0 = (float)x;
		float y0 = (float)y;
		float w0 = (float)w;
		float h0 = (float)h;

		path.moveTo(x0, y0);
		path.lineTo(x0 + w0, y0);
		path.lineTo(x0 + w0, y0 + h0 - ch);
		path.quadTo(x0 + w0, y0 + h0, x0 + w0 - cw, y0 + h0);
		path.lineTo(x0 + cw, y0 + h0);
		path.quadTo(x0, y0 + h0, x0, y0 + h0 - ch);
		path.closePath();
		return path;
	}

	/**
	 * Each channel, alpha included, weights cc1 by ratio and cc2 by 1 - ratio. For example, 255
	 * and 0 at 0.75 give 191.25, rounded to 191. A ratio within 0..1 keeps every channel within
	 * the 0..255 that Color accepts.
	 */
	private static Color blendColors(Color cc1, Color cc2, float ratio) {
		float iRatio = 1.0F - ratio;
		float a1 = cc1.getAlpha() * ratio;
		float a2 = cc2.getAlpha() * iRatio;
		float r1 = cc1.getRed() * ratio;
		float r2 = cc2.getRed() * iRatio;
		float g1 = cc1.getGreen() * ratio;
		float g2 = cc2.getGreen() * iRatio;
		float b1 = cc1.getBlue() * ratio;
		float b2 = cc2.getBlue() * iRatio;
		return new Color(Math.round(r1 + r2), Math.round(g1 + g2), Math.round(b1 + b2), Math.round(a1 + a2));
	}

	/**
	 * A per-cell hook; by default every cell shares the spread property.
	 */
	protected double computeSpread(Cell c) {
		return getSpread();
	}

	public double getSpread()
	{
		return this.spread;
	}

	public void setSpread(double spread) {
		this.spread = spread;
	}

	protected double computeOffset(Cell c) {
		return getOffset();
	}

	public double getOffset()
	{
		return this.offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	protected boolean computeFilled(Cell c) {
		return isFilled();
	}

	public boolean isFilled()
	{
		return this.filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	protected Color computeShadowColor(Cell c) {
		return getShadowColor();
	}

	public Color getShadowColor()
	{
		return this.shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	/**
	 * The arc width and height are both spread plus offset, 5 with the defaults.
	 */
	public boolean containsPoint(Cell cell, double x, double y) {
		double spread = computeSpread(cell);
		double offset = computeOffset(cell);
		return new RoundRectangle2D.Double(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight(), spread + offset, spread + offset).contains(x, y);
	}
}
