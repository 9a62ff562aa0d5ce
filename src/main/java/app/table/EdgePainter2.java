/*
 * Paints a connector's path in layered passes on a private copy of the graphics context: an
 * optional reversal of the path, a widened outline under the line when selected, the line itself
 * with its core, an optional extra pass, then labels, decor, focus and top. Protected hooks supply
 * each pass's paint and stroke, so a subclass can restyle one pass without touching the order.
 * paintOverlay is a lighter pass that draws straight on the caller's context and puts its paint
 * and stroke back afterwards. The overlay rendering hint decides whether paintEdge or paintOverlay
 * paints the labels.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import app.base.BendCursor;

public class EdgePainter2
	implements EdgePainterInterface
{
	/**
	 * Only the edge's reversed-rendering flag affects the result; otherwise the same path instance
	 * is returned, so later passes may draw the caller's path object directly.
	 */
	protected GeneralPath transformPath(Connector3 edge, EdgeLayout layout, GeneralPath path, PathContext hint, boolean selected)
	{
		if (edge.isReversedPathRendering()) {
			return PathUtils.reverse(path);
		}
		return path;
	}

	protected Paint getFillPaint(Connector3 edge, boolean selected) {
		return edge.getColor();
	}

	/**
	 * The outline paint is the shared highlight paint for every edge, whatever the selection
	 * state.
	 */
	protected Paint getOutlinePaint(Connector3 edge, boolean selected) {
		return Connector3.getHighlightPaint();
	}

	protected Stroke getStroke(Connector3 edge, boolean selected) {
		return edge.getLineStroke();
	}

	protected Stroke getDefaultStroke(Connector3 edge, boolean selected) {
		return Connector3.getSelectionStroke();
	}

	protected Stroke getFallbackStroke(Connector3 edge, boolean selected) {
		return StrokeDefaults.BASIC;
	}

	/**
	 * Returns true only when there is an outline paint and the edge is selected; the caller then
	 * draws the path with the stroke set here. Trace: a line stroke of width 3 against a selection
	 * stroke of width 1 gives (int)(3 - 1) = 2, which is at least 0, so the outline is 7 wide. A
	 * line width of 1 against 2 gives -1, so the plain selection stroke is used instead. The int
	 * cast truncates toward zero, so a difference of -0.5 becomes 0 and still takes the widened
	 * branch.
	 */
	protected boolean setupOutline(Connector3 edge, Graphics2D gfx, boolean selected)
	{
		boolean cwt = Cell.flowGuard;

		Paint pt = getOutlinePaint(edge, selected);
		if ((pt != null) && (selected)) {
			Stroke selectedStroke = getStroke(edge, true);
			Stroke stroke = getDefaultStroke(edge, selected);

			if ((selectedStroke instanceof BasicStroke) && (stroke instanceof BasicStroke)) {
				float outerwidth = ((BasicStroke)selectedStroke).getLineWidth();
				float originwidth = ((BasicStroke)stroke).getLineWidth();
				if ((int)(outerwidth - originwidth) >= 0) {
					// Widens the line by 4, leaving a 2-pixel border on each side of the line
					// drawn after it.
					gfx.setStroke(new BasicStroke(((BasicStroke)selectedStroke).getLineWidth() + 4.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
					if (!cwt) {
						gfx.setPaint(pt);
						return true;
					}
				}

				gfx.setStroke(stroke);
				if (cwt) {
					gfx.setStroke(stroke);
				}
			}
			else {
				// A stroke that is not a BasicStroke has no readable width, so the selection
				// stroke is used as it is.
				gfx.setStroke(stroke);
			}

			gfx.setPaint(pt);
			return true;
		}
		return false;
	}

	/**
	 * When the edge has no colour, this returns false and neither the line nor its core is
	 * painted.
	 */
	protected boolean setupFill(Connector3 edge, Graphics2D gfx, boolean selected)
	{
		Paint pt = getFillPaint(edge, selected);
		if (pt != null) {
			gfx.setStroke(getStroke(edge, selected));
			gfx.setPaint(pt);
			return true;
		}
		return false;
	}

	protected boolean setupExtra(Connector3 edge, Graphics2D gfx, boolean selected)
	{
		return false;
	}

	/**
	 * Strokes and paints set by the passes change only the copy g, never the caller's context, and
	 * the finally block disposes the copy even if a pass throws.
	 */
	public void paintEdge(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected)
	{
		// The hint is read from the caller's context and is passed on only to transformPath.
		PathContext hint = Applier.hintOf(edge, gfx);
		Graphics2D g = (Graphics2D)gfx.create();
		try {
			GeneralPath paintPath = transformPath(edge, layout, path, hint, selected);
			paintFill(edge, layout, paintPath, g, selected);
			paintExtra(edge, layout, paintPath, g, selected);
			// The overlay is painted here unless the hint asks to skip it. paintOverlay paints it
			// only for the with-line value.
			if (checkRenderingHint(g, false)) {
				paintAfter(edge, g, selected);
			}
			paintInner(edge, layout, paintPath, g, selected);
			paintTop(edge, layout, paintPath, g, selected);
		}
		finally {
			g.dispose();
		}
	}

	/**
	 * The outline is drawn first so that the narrower line drawn second lies on top of it. The
	 * core is painted only when the line itself was drawn.
	 */
	protected void paintFill(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected)
	{
		if (setupOutline(edge, gfx, selected)) {
			drawPath(edge, gfx, path, true);
		}
		if (setupFill(edge, gfx, selected)) {
			drawPath(edge, gfx, path, false);
			paintCore(edge, layout, path, gfx);
		}
	}

	protected void paintExtra(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected)
	{
		if (setupExtra(edge, gfx, selected)) {
			// drawPath receives the selection flag here, while paintFill passes fixed values, so
			// an override can tell the passes apart.
			drawPath(edge, gfx, path, selected);
		}
	}

	protected void drawPath(Connector3 edge, Graphics2D gfx, GeneralPath path, boolean selected)
	{
		gfx.draw(path);
	}

	protected void paintAfter(Connector3 edge, Graphics2D gfx, boolean selected) {
		edge.paintLabels(gfx);
	}

	protected void paintInner(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected) {
		edge.paintDecor(gfx);
	}

	protected void paintBody(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx) {
		edge.paintFocus(gfx);
	}

	/**
	 * Focus is painted only for a selected edge and before the top layer, so the top layer stays
	 * above it.
	 */
	protected void paintTop(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected)
	{
		if (selected) {
			paintBody(edge, layout, path, gfx);
		}
		edge.paintTop(gfx);
	}

	protected void paintCore(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx) {
		edge.paintCore(gfx);
	}

	/**
	 * When the pass's paint is null, this returns before touching the context and paints no
	 * labels. A selected edge uses the outline paint; an unselected edge uses its own colour.
	 */
	public void paintOverlay(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected)
	{
		boolean cwt = Cell.flowGuard;

		Paint oldPaint = gfx.getPaint();
		Stroke oldStroke = gfx.getStroke();

		if (selected) {
			Paint outlinePaint = getOutlinePaint(edge, selected);
			if (outlinePaint == null) return;
			gfx.setPaint(outlinePaint);
			if (cwt) return;
		}
		else {
			Paint fillPaint = getFillPaint(edge, selected);
			if (fillPaint == null) return;
			gfx.setPaint(fillPaint);
			if (cwt) return;
		}
		gfx.setStroke(getFallbackStroke(edge, selected));

		if (RenderingHints2.isSimplified(gfx)) {
			// Simplified mode: straight segments from source through each bend to target
			Cell source = edge.getSourceCell();
			double sx = edge.getSourcePort().getX(source);
			double sy = edge.getSourcePort().getY(source);

			// Each bend's value is cast to PathPoint, and every coordinate is truncated to int
			// before drawing.
			BendCursor bends = layout.firstCell();
			while (true) {
				if (bends != null) {
					PathPoint linePoint = (PathPoint)bends.value();
					double tx = linePoint.getX();
					double ty = linePoint.getY();
					gfx.drawLine((int)sx, (int)sy, (int)tx, (int)ty);
					sx = tx;
					sy = ty;
					bends = bends.next();

					if (cwt) break;
					continue;
				}
				// Reached after the last bend, or at once when there are none, to close the chain
				// at the target port.
				Cell target = edge.getTargetCell();
				gfx.drawLine((int)sx, (int)sy, (int)edge.getTargetPort().getX(target), (int)edge.getTargetPort().getY(target));
				break;
			}
		}
		else {
			boolean arrowSource = edge.getSourceArrow() != LineType.NONE;
			boolean arrowTarget = edge.getTargetArrow() != LineType.NONE;
			// With a source arrow, the path starts with a move to the source intersection, and
			// append with connect=true turns the path's own first move into a line from that
			// point. Without one, the path keeps its own start. A target arrow adds a final line
			// to the target intersection.
			if ((arrowSource) || (arrowTarget)) {
				GeneralPath transfer = new GeneralPath(path.getWindingRule());
				if (arrowSource) {
					Point2D linePoint = edge.getSourceIntersection();
					transfer.moveTo((float)linePoint.getX(), (float)linePoint.getY());
				}
				transfer.append(path, arrowSource);
				if (arrowTarget) {
					Point2D linePoint = edge.getTargetIntersection();
					transfer.lineTo((float)linePoint.getX(), (float)linePoint.getY());
				}

				gfx.draw(transfer);
				if (cwt)
					gfx.draw(path);
			}
			else {
				gfx.draw(path);
			}
		}

		// Paint and stroke are put back before the labels are painted, so the labels use the
		// caller's settings.
		gfx.setStroke(oldStroke);
		gfx.setPaint(oldPaint);

		if (checkRenderingHint(gfx, true))
			paintAfter(edge, gfx, selected);
	}

	// Decides from the overlay rendering hint whether the overlay is painted at this stage
	static boolean checkRenderingHint(Graphics2D gfx, boolean selfLoop)
	{
		// An unset hint is null. That is not the skip value, so the paintEdge check passes and the
		// with-line check fails.
		Object value = gfx.getRenderingHint(RenderingHints2.KEY_OVERLAY);
		if (selfLoop) {
			return RenderingHints2.VALUE_OVERLAY_WITH_LINE.equals(value);
		}
		return !RenderingHints2.VALUE_OVERLAY_SKIP.equals(value);
	}
}
