/*
 * Paints a graph cell with a Swing component borrowed from a NodeCellRenderer, which is given the
 * value the DataProvider holds for the cell's node. paintContent finds the owning view and briefly
 * parents the component inside a shared overlay holder on the view's canvas. It then translates
 * the graphics to the cell origin and paints, then detaches everything and restores double
 * buffering. When there is no view or no JComponent, or a full paint is requested, paintBefore
 * draws a plain filled rectangle and border instead.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.graph.DataProvider;
import app.graph.ValueAccessor;

public class NodeCellRendererPainter extends StylePainter implements Painter2{


	private NodeCellRenderer renderer;


	private DataProvider valueMap;


	public final static ValueAccessor DEFAULT= new NodeValueAccessor();


	public NodeCellRendererPainter(NodeCellRenderer renderer, DataProvider valueMap){
		this.renderer= renderer;
		this.valueMap= valueMap;
	}


	public NodeCellRenderer getRenderer(){
		return renderer;
	}


	public DataProvider getValueMap(){
		return valueMap;
	}


	/**
	 * Fills the cell rectangle with the shadow color and strokes its border with the fill color;
	 * each step is skipped when its color is null. Coordinates are truncated to int, so a cell at
	 * x 10.7 starts at 10.
	 */
	public void paintBefore(Cell c, Graphics2D gfx){

		boolean highlighted= isHighlighted(c, gfx);
		Color bg= getShadowColor(c, highlighted);
		if (bg != null){
			gfx.setColor(bg);
			gfx.fillRect((int) c.getX(), (int) c.getY(), (int) c.getWidth(), (int) c.getHeight());
		}

		Color fg= getFillColor(c, highlighted);
		if (fg != null){
			gfx.setColor(fg);
			gfx.drawRect((int) c.getX(), (int) c.getY(), (int) c.getWidth(), (int) c.getHeight());
		}
	}


	protected Component createComponent(GraphView2 view, Cell c, boolean highlighted){
		return renderer.getNodeCellRendererComponent(view, c, valueMap.get(c.getNode()), highlighted);
	}


	/**
	 * One holder serves every paint, which is why paintContent uses it only inside
	 * synchronized(this).
	 */
	private final JComponent holder= new OverlayComponent(this);




	protected void paintContent(Cell c, Graphics2D gfx, boolean paintAll){
		if (paintAll){
			paintBefore(c, gfx);
			return;
		}
		// Cells smaller than one pixel in either direction paint nothing at all.
		if (c.getHeight() < 1.0d || c.getWidth() < 1.0d){

			return;
		}

		GraphView2 mode= null;
		GraphView2 view= null;
		Container container= null;

		// The view comes from the render state hint on the graphics when present, else from the
		// node owner's current view.
		TransformState tx= RenderingHints2.getTransformState(gfx);
		if (tx != null){
			mode= tx.getLayer();
		} else if (c.getNode() != null && c.getNode().getOwner() != null){
			// Without a render state, the owner is cast to Graph2DImpl and its current view
			// is used.
			mode= ((Graph2DImpl) c.getNode().getOwner()).getCurrentView();
		}

		if (mode != null && (mode instanceof GraphView2)){
			container= mode.getCanvasComponent();
			view= mode;
		}

		if (view != null){
			synchronized (this){
				Component comp= createComponent(view, c, isHighlighted(c, gfx));
				if (comp != null && (comp instanceof JComponent)){
					double x= c.getX();
					double y= c.getY();

					JComponent jc= (JComponent) comp;
					// Double buffering is turned off on the whole component subtree so it paints
					// straight into gfx; the finally block restores it.
					disableDoubleBuffering(jc);

					// the renderer component is temporarily attached to the view so it paints with a valid parent
					container.add(holder);
					holder.add(comp);
					// After the shift the component paints at bounds 0,0 yet lands on the cell;
					// the finally block undoes the shift and detaches holder and component even if
					// painting throws.
					gfx.translate(x, y);
					try{
						comp.setBounds(0, 0, (int) c.getWidth(), (int) c.getHeight());

						comp.validate();
						comp.paint(gfx);
					} finally{
						gfx.translate(-x, -y);
						container.remove(holder);
						holder.remove(comp);

						restoreDoubleBuffering(jc);
					}
				} else{

					paintBefore(c, gfx);
				}
			}
		} else{

			paintBefore(c, gfx);
		}
	}


	/**
	 * Each component that had double buffering is marked with a client property before it is
	 * turned off, recursing into JComponent children, so restoreDoubleBuffering re-enables only
	 * those that had it on.
	 */
	private void disableDoubleBuffering(JComponent comp){
		if (comp.isDoubleBuffered()){
			comp.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", Boolean.TRUE);
			comp.setDoubleBuffered(false);
		}
		for (int i= comp.getComponentCount() - 1; i >= 0; i--){
			Component child= comp.getComponent(i);
			if (child instanceof JComponent){
				disableDoubleBuffering((JComponent) child);
			}
		}
	}


	private void restoreDoubleBuffering(JComponent comp){
		if (comp.getClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED") == Boolean.TRUE){
			comp.setDoubleBuffered(true);
			comp.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", null);
		}
		for (int i= comp.getComponentCount() - 1; i >= 0; i--){
			Component child= comp.getComponent(i);
			if (child instanceof JComponent){
				restoreDoubleBuffering((JComponent) child);
			}
		}
	}
}
