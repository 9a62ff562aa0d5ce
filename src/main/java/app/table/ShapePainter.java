/*
 * Draws a cell as one of eleven outline shapes, chosen by the shapeType byte and scaled to the
 * cell's bounds. paintContent builds the Shape with createShape, fills it with the paint from
 * resolveShadowPaint unless the cell is transparent, then strokes it with the fill color and the
 * cell's line stroke. RECTANGLE_ALT instead gets a bevelled border in the shadow color. The same
 * createShape result backs getShape and containsPoint, so hit testing follows the drawn outline,
 * and when enabled the shadow color is darkened by the node's nesting depth.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import app.graph.GraphObject;
import app.tree.Sequence;

public class ShapePainter extends StylePainter implements ShadowPainter2{


	public static final byte RECTANGLE= 0;


	public static final byte ROUND_RECTANGLE= 1;


	public static final byte ELLIPSE= 2;


	public static final byte PARALLELOGRAM= 3;


	public static final byte HEXAGON= 4;


	public static final byte TRIANGLE= 5;


	public static final byte RECTANGLE_ALT= 6;


	public static final byte OCTAGON= 7;


	public static final byte DIAMOND= 8;


	public static final byte TRAPEZOID= 9;


	public static final byte INVERTED_TRAPEZOID= 10;


	/**
	 * Any value outside 0 to 10 falls to the default branch and is drawn as a plain rectangle.
	 */
	private byte shapeType;


	/**
	 * Gates the depth darkening in getShadowColor.
	 */
	private boolean enabled= true;


	public ShapePainter(){
		this(RECTANGLE);
	}


	public ShapePainter(byte shapeType){
		this.shapeType= shapeType;
	}


	protected void paintContent(Cell realizer, Graphics2D gfx, boolean paintAll){
		Shape shape= createShape(realizer);
		fillShape(realizer, gfx, shape);
		drawOutline(realizer, gfx, shape);
	}


	private Shape createShape(Cell realizer){
		Shape shape;
		double x;
		double y;
		double w;
		double h;

		// A null cell yields a 1 by 1 shape at the origin.
		if (realizer != null){
			x= realizer.getX();
			y= realizer.getY();
			w= realizer.getWidth();
			h= realizer.getHeight();
		} else{
			x= 0d;
			y= 0d;
			w= 1d;
			h= 1d;
		}

		switch (shapeType){
			case TRAPEZOID:
				{
					GeneralPath trapezoid= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					trapezoid.moveTo((float) x, (float) (y + h));
					trapezoid.lineTo((float) (x + (w * 0.25d)), (float) y);
					trapezoid.lineTo((float) (x + (w * 0.75d)), (float) y);
					trapezoid.lineTo((float) (x + w), (float) (y + h));
					trapezoid.closePath();
					shape= trapezoid;
				}
				break;
			case INVERTED_TRAPEZOID:
				{
					GeneralPath trapezoid= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					trapezoid.moveTo((float) x, (float) y);
					trapezoid.lineTo((float) (x + w), (float) y);
					trapezoid.lineTo((float) (x + (w * 0.75d)), (float) (y + h));
					trapezoid.lineTo((float) (x + (w * 0.25d)), (float) (y + h));
					trapezoid.closePath();
					shape= trapezoid;
				}
				break;
			case DIAMOND:
				{
					GeneralPath diamond= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					diamond.moveTo((float) x, (float) (y + (h * 0.5d)));
					diamond.lineTo((float) (x + (w * 0.5d)), (float) y);
					diamond.lineTo((float) (x + w), (float) (y + (h * 0.5d)));
					diamond.lineTo((float) (x + (w * 0.5d)), (float) (y + h));
					diamond.closePath();
					shape= diamond;
				}
				break;
			case TRIANGLE:
				{
					GeneralPath triangle= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					triangle.moveTo((float) (x + (w / 2d)), (float) y);
					triangle.lineTo((float) (x + w), (float) (y + h));
					triangle.lineTo((float) x, (float) (y + h));
					triangle.closePath();
					shape= triangle;
				}
				break;
			case PARALLELOGRAM:
				{
					// The top edge is shifted 10% right and the bottom 10% left: w=100 at x=0
					// gives a top from 10 to 100 and a bottom from 0 to 90.
					GeneralPath parallelogram= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					parallelogram.moveTo((float) (x + (w * 0.1d)), (float) y);
					parallelogram.lineTo((float) (x + w), (float) y);
					parallelogram.lineTo((float) (x + (w * 0.9d)), (float) (y + h));
					parallelogram.lineTo((float) x, (float) (y + h));
					parallelogram.closePath();
					shape= parallelogram;
				}
				break;
			case HEXAGON:
				{
					GeneralPath hexagon= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					hexagon.moveTo((float) x, (float) (y + (h / 2d)));
					hexagon.lineTo((float) (x + (w * 0.1d)), (float) y);
					hexagon.lineTo((float) (x + (w * 0.9d)), (float) y);
					hexagon.lineTo((float) (x + w), (float) (y + (h / 2d)));
					hexagon.lineTo((float) (x + (w * 0.9d)), (float) (y + h));
					hexagon.lineTo((float) (x + (w * 0.1d)), (float) (y + h));
					hexagon.closePath();
					shape= hexagon;
				}
				break;
			case OCTAGON:
				{
					// The corner cut is w/(2+√2) across and h/(2+√2) down, giving a regular
					// octagon in a square: for w=h=100 each cut is about 29.29, leaving straight
					// sides of about 41.42, which is 29.29 times √2.
					double root2= Math.sqrt(2.0d);
					double invSquare= w / (2.0d + root2);
					double invHalfSquare= h / (2.0d + root2);
					GeneralPath octagon= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
					octagon.moveTo((float) x, (float) (y + invHalfSquare));
					octagon.lineTo((float) (x + invSquare), (float) y);
					octagon.lineTo((float) (x + w - invSquare), (float) y);
					octagon.lineTo((float) (x + w), (float) (y + invHalfSquare));
					octagon.lineTo((float) (x + w), (float) (y + h - invHalfSquare));
					octagon.lineTo((float) (x + w - invSquare), (float) (y + h));
					octagon.lineTo((float) (x + invSquare), (float) (y + h));
					octagon.lineTo((float) x, (float) (y + h - invHalfSquare));
					octagon.closePath();
					shape= octagon;
				}
				break;

			case ELLIPSE:
				shape= new Ellipse2D.Double(x, y, w, h);
				break;

			case ROUND_RECTANGLE:
				// Corners are rounded with an arc width and height of 8.
				shape= new RoundRectangle2D.Double(x, y, w, h, 8d, 8d);
				break;

			// RECTANGLE_ALT shares the plain rectangle here; it differs only in drawOutline.
			case RECTANGLE_ALT: 
			case RECTANGLE:
				
			default:
				shape= new Rectangle2D.Double(x, y, w, h);
				break;
		}
		return shape;
	}


	protected void fillShape(Cell realizer, Graphics2D gfx, Shape shape){
		// Transparent cells, or a null paint, skip the fill and leave only the outline.
		if (!realizer.isTransparent()){
			Paint p= resolveShadowPaint(realizer, gfx);
			if (p != null){
				gfx.setPaint(p);
				gfx.fill(shape);
			}
		}
	}


	protected Color getShadowColor(Cell realizer, boolean highlighted){
		Color color= super.getShadowColor(realizer, highlighted);

		if (isEnabled() && color != null){
			GraphObject node= realizer.getNode();
			if (node != null){
				Sequence hierarchy= Sequence.forGraph(node.getOwner());
				if (hierarchy != null && hierarchy.contains(node)){
					// darken the color by 20 per nesting level
					int depth= hierarchy.depthOf(node);
					// For depth 2 a channel of 200 becomes 160 and one of 30 becomes 0 after
					// clamping; alpha is kept, and depth 0 leaves the color unchanged.
					if (depth > 0){
						color= new Color(Math.max(color.getRed() - 20 * depth, 0), Math.max(color.getGreen() - 20 * depth, 0), Math.max(color.getBlue() - 20 * depth, 0), color.getAlpha());
					}
				}
			}
		}
		return color;
	}


	protected void drawOutline(Cell realizer, Graphics2D gfx, Shape shape){
		boolean highlighted= isHighlighted(realizer, gfx);

		// This type gets no stroked outline, only a one-pixel bevel in the shadow color, skipped
		// when that color is null.
		if (shapeType == RECTANGLE_ALT){
			Color bg= getShadowColor(realizer, highlighted);
			if (bg == null){
				return;
			}
			gfx.setColor(bg);
			drawBevel(realizer, gfx, true);
			return;
		}

		Color fg= getFillColor(realizer, highlighted);
		if (fg != null){
			// The previous stroke is put back after drawing so later painters see the graphics as
			// before.
			Stroke oldStroke= gfx.getStroke();
			gfx.setStroke(realizer.getLineStroke());
			gfx.setColor(fg);

			if (shapeType == ELLIPSE){
				boolean aaSet= false;
				Object oldState;

				TransformState tx= (TransformState) gfx.getRenderingHint(RenderingHints2.STATE_KEY);

				oldState= gfx.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

				// ellipses are drawn antialiased unless already enabled or suppressed by the state
				if (!RenderingHints.VALUE_ANTIALIAS_ON.equals(oldState)
						&& (tx == null || !tx.isVisible())){
					gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					aaSet= true;
				}

				gfx.draw(shape);

				// Only a hint this method changed is restored, so a caller's own antialiasing
				// setting is left alone.
				if (aaSet){
					gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldState);
				}
			} else{
				gfx.draw(shape);
			}
			gfx.setStroke(oldStroke);
		}
	}


	/**
	 * Fills one-pixel bars along the edges: with plus true the left and top take a brighter
	 * variant of the current color and the bottom and right a darker one, giving a raised look;
	 * false swaps them. The bars are filled through a shared temporary rectangle from
	 * GraphManager, and the paint in effect before is restored at the end.
	 */
	private void drawBevel(Cell realizer, Graphics2D gfx, boolean plus){
		double x= realizer.getX();
		double y= realizer.getY();
		double w= realizer.getWidth();
		double h= realizer.getHeight();

		Paint p= gfx.getPaint();

		Color c= gfx.getColor();
		Color brighter= c.brighter();
		Color darker= c.darker();

		if (!plus){
			gfx.setColor(darker);
		} else if (p != c){
			gfx.setColor(c);
		}
		gfx.setColor(plus ? brighter : darker);
		Rectangle2D.Double rect= GraphManager.getInstance().tempBounds;
		rect.setFrame(x, y, 1.0d, h);
		gfx.fill(rect);
		rect.setFrame(x + 1.0d, y, w - 2.0d, 1.0d);
		gfx.fill(rect);

		gfx.setColor(plus ? darker : brighter);
		rect.setFrame(x + 1.0d, y + h - 1.0d, w - 1.0d, 1.0d);
		gfx.fill(rect);
		rect.setFrame(x + w - 1.0d, y, 1.0d, h - 1.0d);
		gfx.fill(rect);

		gfx.setPaint(p);
	}


	public void setShapeType(byte shapeType){
		this.shapeType= shapeType;
	}


	public byte getShapeType(){
		return shapeType;
	}


	public void setEnabled(boolean enabled){
		this.enabled= enabled;
	}


	public boolean isEnabled(){
		return enabled;
	}


	protected Shape getShape(Cell node){
		return createShape(node);
	}


	/**
	 * The hit test builds the shape fresh, so a point in the corner area of a diamond's bounding
	 * box but outside its outline returns false.
	 */
	public boolean containsPoint(Cell realizer, double x, double y){

		return createShape(realizer).contains(x, y);
	}

}
