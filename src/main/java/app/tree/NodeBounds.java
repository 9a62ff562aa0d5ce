package app.tree;

import app.table.BitVector;
import app.table.Cell;
import app.table.Constraints;
import app.table.Graph2DImpl;
import app.table.HitElement;
import app.table.NodeLayoutPolicy;
import app.table.PortLocatorProvider;
import app.table.PropertyNodeRealizer;
import app.table.Painter2;
import app.table.tree.NodeItem;
import app.geom.Margins;
import app.geom.Range;
import app.graph.GraphObject;
import app.graph.Selection;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Determines the bounding boxes, margins and size limits of cells.
 * 
 * An additional boolean property indicates whether the preferred size of a cell's hit elements
 * is taken into account when determining the cell's bounds.
 */
public class NodeBounds implements NodeMeasure, NodeLayoutPolicy, PortLocatorProvider {
	
	/**
	 * When true, the hit elements' preferred size acts as a lower bound on a cell's size.
	 */
	private boolean enabled;
	private static final long seed = BitVector.createRegistered(6025667570664427054L, 3778639082844771939L, null).mixIn(81809836971979L);
	
	
	
	/**
	 * Initializes a new instance with the preferred size calculation disabled.
	 */
	public NodeBounds (){
		this(false);
	}
	
	
	/**
	 * Initializes a new instance with the given setting for the preferred size calculation.
	 * @param enabled whether preferred sizes should be taken into account when determining the cell's bounds
	 */
	public NodeBounds (boolean enabled){
		
		this.enabled = enabled;
	}
	
	
	/**
	 * Returns whether preferred sizes are taken into account when determining a cell's bounds.
	 * @return the current setting
	 */
	public boolean getEnabled (){
		
		return enabled;
	}
	
	
	/**
	 * Sets whether preferred sizes should be taken into account when determining a cell's bounds.
	 * @param enabled the new setting
	 */
	public void setEnabled (boolean enabled){
		
		this.enabled = enabled;
	}
	
	
	
	
	// true if there is no layout for the cell or the layout has no nodes for the cell's owner
	private boolean isEmptyLayout (Cell cell){
		
		Sequence layout = findOwnerLayout(cell);
		return layout == null || !layout.getChildren(cell.getNode()).hasNext();
	}
	
	
	/**
	 * Updates the bounds of a cell whose layout is marked dirty.
	 */
	public void adjustSize (Cell cell){
		
		int flag = Sequence.checkFlag;
		
		
		if (cell instanceof NodeItem){
			NodeItem raCellNode = (NodeItem)cell;
			
			if (!raCellNode.isDirty()){
				return;
			
			}
			else{
				raCellNode.setDirty(false);
			
			}
			
			// A fixed-size cell, or one whose layout has no nodes, only grows to its minimum size
			// and never shrinks. For example, 0.5 x 20 with a 1 x 1 minimum becomes 1 x 20.
			if (raCellNode.isClosed() || isEmptyLayout(raCellNode)){
				Range minimumSize = getMinimumSize(cell);
				
				// Without constraints, the minimum is the preferred size when enabled, otherwise 1
				// x 1.
				if (minimumSize == null){
					if (getEnabled()){
						Dimension2D psize = getPreferredSize(raCellNode);
						minimumSize = new Range(psize.getWidth(), psize.getHeight());
						
						if (flag != 0){
							minimumSize = new Range(1.0, 1.0);
						}
					}
					else{
						minimumSize = new Range(1.0, 1.0);
					}
				}
				
				double w = raCellNode.getWidth();
				double ha = raCellNode.getHeight();
				boolean resized = false;
				
				
				if (w < minimumSize.getWidth()){
					w = minimumSize.getWidth();
					resized = true;
				}
				
				if (ha < minimumSize.getHeight()){
					ha = minimumSize.getHeight();
					resized = true;
				}
				
				
				if (resized){
					raCellNode.setBounds(raCellNode.getX(), raCellNode.getY(), w, ha);
					
					if (flag == 0){
						return;
					}
				}
				else{
					// Already large enough, so the bounds are left untouched.
					return;
				}
			}
			
			
			// A cell with content takes its size from its frame plus its inner margins.
			Rectangle2D rect = computeBounds(cell);
			cell.setBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			
		}
	}
	
	
	/**
	 * The node frame is grown by the inner margins. For example, frame (10, 10, 100, 40) with
	 * margins of 5 on every side gives (5, 5, 110, 50). When enabled, the size is at least the
	 * preferred size.
	 */
	protected Rectangle2D computeBounds (Cell cell){
		
		Rectangle2D rect = new Rectangle2D.Double(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
		
		
		if (cell instanceof NodeItem){
			NodeItem raCellNode = (NodeItem)cell;
			Margins margin = raCellNode.getInsets();
			rect = getNodeFrame(cell);
			
			double x = rect.getX() - margin.left;
			double y = rect.getY() - margin.top;
			double w;
			double ha;
			
			
			if (getEnabled()){
				Dimension2D psize = getPreferredSize(raCellNode);
				w = Math.max(rect.getWidth() + margin.left + margin.right, psize.getWidth());
				ha = Math.max(rect.getHeight() + margin.top + margin.bottom, psize.getHeight());
				
				if (Sequence.checkFlag != 0){
					w = rect.getWidth() + margin.left + margin.right;
					ha = rect.getHeight() + margin.top + margin.bottom;
				}
			}
			else{
				w = rect.getWidth() + margin.left + margin.right;
				ha = rect.getHeight() + margin.top + margin.bottom;
			}
			
			
			rect.setFrame(x, y, w, ha);
		}
		
		
		return rect;
	}
	
	
	/**
	 * Width is the hit element's width plus the painter style's size. Height is the larger of the
	 * two. A cell without hit elements yields 0 x 0.
	 */
	protected Dimension2D getPreferredSize (Cell cell){
		long l = seed ^ 0x248cb1adc1c3L;
		
		int flag = Sequence.checkFlag;
		
		Dimension dim = new Dimension();
		
		
		// Dimension holds ints, and setSize(double, double) rounds up, so 10.2 x 7.0 becomes 11 x
		// 7.
		if (cell.labelCount() > 0){
			double w = 0.0;
			double ha = 0.0;
			HitElement hitElem = cell.getLabel(0);
			byte type = hitElem.getType();
			
			// Type 4 elements are measured as they are.
			if (type == 4){
				w = hitElem.getWidth();
				ha = hitElem.getHeight();
			}
			
			
			if (type != 4 || flag != 0){
				// The type, size, mirroring and rotation are restored in this order after
				// measuring, so the element ends up in its former state.
				if (type != 0){
					// measure with type 0, then restore the element's former state
					boolean rotated = hitElem.isRotated();
					boolean mirrored = hitElem.isMirrored();
					
					double width = hitElem.getWidth();
					double height = hitElem.getHeight();
					
					hitElem.setType((byte) 0);
					hitElem.reset();
					
					w = hitElem.getWidth();
					ha = hitElem.getHeight();
					
					hitElem.setType(type);
					hitElem.setContentSize(width, height);
					hitElem.setMirrored(mirrored);
					hitElem.setRotated(rotated);
					
					if (flag != 0){
						w = hitElem.getWidth();
						ha = hitElem.getHeight();
					}
				}
				else{
					w = hitElem.getWidth();
					ha = hitElem.getHeight();
				}
			}
			
			
			double w2 = 0.0;
			double ha2 = 0.0;
			
			if (cell instanceof NodeItem){
				String painterName = ((NodeItem)cell).getCustomConfiguration();
				// The painter is looked up by the cell's painter name. Only a StylePainter
				// contributes a style size.
				Painter2 painter = (Painter2)PropertyNodeRealizer.getInstance().lookup(painterName, Painter2.class);
				
				if (painter instanceof StylePainter){
					hitElem = ((StylePainter)painter).getStyle(cell);
					
					if (hitElem != null){
						w2 = hitElem.getWidth();
						ha2 = hitElem.getHeight();
					}
				}
			}
			
			w += w2;
			ha = Math.max(ha, ha2);
			dim.setSize(w, ha);
		}
		
		
		return dim;
	}
	
	
	
	
	/**
	 * Returns the content bounds of a cell, enlarged by the cell's margins.
	 */
	public Rectangle2D getNodeBounds (Cell cell){
		Rectangle2D rect = getContentBounds(cell);
		Margins margin = getNodeMargins(cell);
		
		
		// The null check covers overrides of getContentBounds.
		if (rect != null){
			rect.setFrame(rect.getX() - margin.left, rect.getY() - margin.top, rect.getWidth() + margin.left + margin.right, rect.getHeight() + margin.top + margin.bottom);
		}
		
		
		return rect;
	}
	
	
	
	
	/**
	 * Returns the bounds of a cell's content: the union of the bounds of the nodes in the cell's layout, if there are any.
	 */
	public Rectangle2D getContentBounds (Cell cell){
		
		int flag = Sequence.checkFlag;
		
		
		if (cell instanceof NodeItem){
			NodeItem raCellNode = (NodeItem)cell;
			Margins margin = getNodeMargins(raCellNode);
			
			if (raCellNode.isClosed() || isEmptyLayout(raCellNode)){
				return new Rectangle2D.Double(cell.getX(), cell.getY(), margin.left + margin.right, margin.top + margin.bottom);
			}
			else{
				// The rectangle starts with negative size, so Rectangle2D treats it as empty until
				// the first node's bounds are applied.
				Rectangle2D.Double rect = new Rectangle2D.Double(-1, -1, -1, -1);
				
				Sequence layout = findOwnerLayout(cell);
				
				if (layout != null){
					GraphObject host = raCellNode.getNode();
					Graph2DImpl g2d = (Graph2DImpl)host.getGraph();
					
					// The selection is non-empty here, so at least one node's bounds are
					// accumulated.
					if (layout.isGroup(host) && layout.getChildren(host).size() > 0){
						Selection s = layout.getChildren(host);
						
						while (s.hasNext()){
							accumulateBounds(g2d, s.current(), rect);
							s.advance();
							
							if (flag != 0){
								break;
							}
						}
						
						return rect;
					}
				}
				
				// If the owner is not in the layout, the cell's bounds are inset by the frame
				// margins.
				Margins mt = getNodeMargins(raCellNode);
				return new Rectangle2D.Double(cell.getX() + mt.left, cell.getY() + mt.top, cell.getWidth() - mt.left - mt.right, cell.getHeight() - mt.top - mt.bottom);
			}
		}
		else{
			return new Rectangle2D.Double(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight());
		}
	}
	
	
	/**
	 * Hook for subclasses. By default it defers to the node's realizer for the target.
	 */
	protected void accumulateBounds (Graph2DImpl graph2DImpl, GraphObject target, Rectangle2D bounds){
		graph2DImpl.getNodeRealizer(target).includeBounds(bounds);
	}
	
	
	/**
	 * Returns the cell's outer margins, enlarged on one side by the size of its active hit element.
	 */
	public Margins getMargin (Cell cell){
		
		int flag = Sequence.checkFlag;
		
		
		if (cell instanceof NodeItem){
			NodeItem raCellNode = (NodeItem)cell;
			double t = 0, l = 0, b = 0, r = 0;
			
			if (raCellNode.labelCount() > 0){
				HitElement elem = raCellNode.getLabel(0);
				if (elem.isActive()){
					// kinds 102, 117 and 118 add to the top, 101, 119 and 120 to the bottom, 115 to the left and 116 to the right
					switch (elem.getKind()){
						case 102:
						case 117:
						case 118:
							if (elem.getType() == 2 || elem.getType() == 3){
								break;
							}
							
							t = elem.getHeight();
							if (flag == 0){
								break;
							}
							
						case 101:
						case 119:
						case 120:
							if (elem.getType() == 2 || elem.getType() == 3){
								break;
							}
							
							b = elem.getHeight();
							if (flag == 0){
								break;
							}
						
						case 115:
							if (elem.getType() == 1 || elem.getType() == 3){
								break;
							}
							
							l = elem.getWidth();
							if (flag == 0){
								break;
							}
						
						case 116:
							if (elem.getType() != 1 && elem.getType() != 3){
								r = elem.getWidth();
							}
					}
				}
			}
			
			
			Margins mt = raCellNode.getBorderInsets();
			return new Margins(mt.top + t, mt.left + l, mt.bottom + b, mt.right + r);
		}
		else{
			// Cells other than NodeItem have no margins.
			return new Margins(0.0, 0.0, 0.0, 0.0);
		}
	}
	
	
	/**
	 * Returns the cell's outer margins, enlarged on one side by the size of its active hit element.
	 */
	public Margins getPadding (Cell cell){
		
		int flag = Sequence.checkFlag;
		
		
		if (cell instanceof NodeItem){
			NodeItem raCellNode = (NodeItem)cell;
			double t = 0, l = 0, b = 0, r = 0;
			
			if (raCellNode.labelCount() > 0){
				HitElement elem = raCellNode.getLabel(0);
				if (elem.isActive()){
					// kinds 102, 117 and 118 add to the top, 101, 119 and 120 to the bottom, 115 to the left and 116 to the right
					switch (elem.getKind()){
						case 102:
						case 117:
						case 118:
							if (elem.getType() == 2 || elem.getType() == 3){
								break;
							}
							
							t = elem.getHeight();
							if (flag == 0){
								break;
							}
							
						case 101:
						case 119:
						case 120:
							if (elem.getType() == 2 || elem.getType() == 3){
								break;
							}
							
							b = elem.getHeight();
							if (flag == 0){
								break;
							}
						
						case 115:
							if (elem.getType() == 1 || elem.getType() == 3){
								break;
							}
							
							l = elem.getWidth();
							if (flag == 0){
								break;
							}
						
						case 116:
							if (elem.getType() != 1 && elem.getType() != 3){
								r = elem.getWidth();
							}
					}
				}
			}
			
			
			Margins mt = raCellNode.getBorderInsets();
			return new Margins(mt.top + t, mt.left + l, mt.bottom + b, mt.right + r);
		}
		else{
			// Cells other than NodeItem have no padding.
			return new Margins(0.0, 0.0, 0.0, 0.0);
		}
	}
	
	
	// returns the layout of the graph that contains the cell's owner node, or null if the cell has no owner
	protected Sequence findOwnerLayout (Cell cell){
		
		GraphObject cellNode = cell.getNode();
		
		if (cellNode == null){
			return null;
		}
		else{
			return Sequence.forGraph(cellNode.getGraph());
		}
	}
	
	
	
	
	/**
	 * Clears a cell's bounds if the preferred size calculation is enabled.
	 * 
	 * For a node item, this happens only if the given hit element is the cell's own hit element
	 * or the style element of the cell's painter.
	 * 
	 * @param cell the cell whose bounds are cleared
	 * @param hit the hit element that triggered the call
	 */
	public void clearBounds (Cell cell, HitElement hit){
		long l = seed ^ 0x3c5a0398c45cL;
		
		
		// When disabled, this method does nothing.
		if (getEnabled()){
			
			if (cell instanceof NodeItem){
				String painterName = ((NodeItem)cell).getCustomConfiguration();
				Painter2 painter = (Painter2)PropertyNodeRealizer.getInstance().lookup(painterName, Painter2.class);
				HitElement style = null;
				
				if (painter instanceof StylePainter){
					style = ((StylePainter)painter).getStyle(cell);
				}
				
				
				// A node item is cleared only for its own hit element or its painter's style
				// element. Any other hit element leaves its bounds alone.
				if (hit != cell.getLabel(0) && (style == null || hit != style)){
					return;
				}
				
				cell.includeBounds(new Rectangle2D.Double());
				
				if (Sequence.checkFlag == 0){
					return;
				}
			}
			
			
			// Cells other than NodeItem are always cleared when enabled.
			cell.includeBounds(new Rectangle2D.Double());
		}
	}
	
	
	/**
	 * Returns the minimum size of a cell: the sum of its margins, or its preferred size where larger if enabled.
	 */
	public Range getMinimumNodeSize (Cell cell){
		
		Margins margin = getNodeMargins(cell);
		double w = margin.left + margin.right;
		double ha = margin.top + margin.bottom;
		
		if (getEnabled()){
			
			Dimension2D psize = getPreferredSize(cell);
			Range minimumSize = new Range(Math.max(w, psize.getWidth()), Math.max(ha, psize.getHeight()));
			
			if (Sequence.checkFlag == 0){
				return minimumSize;
			}
		}
		
		
		if (cell instanceof NodeItem && ((NodeItem)cell).isClosed()){
			return new Range(1.0, 1.0);
		}
		else{
			return new Range(w, ha);
		}
	}
	
	
	/**
	 * Returns an effectively unbounded maximum size.
	 */
	public Range getMaximumNodeSize (Cell cell){
		// Integer.MAX_VALUE as a double on both axes.
		return new Range(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	
	private Rectangle2D getNodeFrame (Cell cell){
		FrameSource frame = cell.getFrame();
		
		if (frame == null){
			// The negative size marks the rectangle empty before the cell applies its bounds to
			// it.
			Rectangle2D.Double result = new Rectangle2D.Double(0, 0, -1, -1);
			cell.includeBounds(result);
			
			return result;
		}
		else{
			return frame.getFrameBounds();
		}
	}
	
	
	private Margins getNodeMargins (Cell cell){
		FrameSource result = cell.getFrame();
		
		// A cell without a frame has zero margins.
		if (result == null){
			return new Margins(0.0, 0.0, 0.0, 0.0);
		}
		else{
			return result.getMargins();
		}
	}
	
	
	private Range getMinimumSize (Cell cell){
		Constraints result = cell.getConstraints();
		
		// Null means the cell has no constraints. adjustSize then falls back to the preferred size
		// or 1 x 1.
		if (result == null){
			return null;
		}
		else{
			return result.getMinimumSize();
		}
	}
	
}
