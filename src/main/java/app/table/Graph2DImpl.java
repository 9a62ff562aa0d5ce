/*
 * Keeps a graph in which each node owns a Cell and each edge owns a Connector3, reached by casting
 * to NodeImpl and EdgeImpl, and forwards geometry, label, bend, port and selection queries to
 * those realizers. New nodes and edges take realizers from the default prototypes through newCell
 * and createCopy, and they post an edit event only when the base graph reports listeners. Batch
 * selection changes run between firePreEvent and firePostEvent. Changes reach hierarchy listeners,
 * a single NodeVisitor that can also serve undo and redo, and lists of selection and graph
 * listeners. Registered views are refreshed in order, and the first one stands in when no current
 * view is set.
 */
package app.table;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A graph whose nodes and edges each carry a realizer, a Cell for nodes and a Connector3 for
 * edges. The realizer holds geometry, labels, bends, ports and selection state, so most methods
 * here forward to it. The graph also keeps the default realizers that new elements are copied
 * from, the views that show it and the listener lists.
 */
public class Graph2DImpl extends app.layout.GraphBase {


	/**
	 * Hook called by the base graph. It hands back a new ContextImpl on each call, so no factory
	 * context is shared between calls.
	 */
	protected app.util.Context createGraphRealizerFactory() {
		return new ContextImpl();
	}
	
	
	/** No flags */
	public static final int NO_FLAGS = 0;
	/** Restores the bends */
	public static final int RESTORE_BENDS = 1 << 1;
	/** Restores the positions of the edge labels */
	public static final int RESTORE_LABELS = 1 << 2;
	/** Restores the source and target ports */
	public static final int RESTORE_PORTS = 1 << 4;
	/** Restores the source and target arrows */
	public static final int RESTORE_STYLE = 1 << 5;
	/** All flags */
	public static final int ALL_FLAGS = -1;
	
	
	
	/**
	 * Prototype for node realizers: createNode and its variants call newCell on it for each new
	 * node. setDefaultNodeRealizer stores the passed Cell by reference, so later changes to that
	 * Cell affect nodes created afterwards.
	 */
	private Cell defaultNodeRealizer;
	/**
	 * Prototype for edge realizers: createEdge and createEdgeWithPorts call createCopy on it for
	 * each new edge.
	 */
	private Connector3 defaultEdgeRealizer;
	/**
	 * Registered GraphView2 objects in insertion order. The first one is the fallback for
	 * getCurrentView.
	 */
	private app.graph.ItemSet views;
	/**
	 * HierarchyListener objects that fireRealizerChanged calls after an edge is reconnected.
	 */
	private app.graph.ItemSet hierarchyListeners;
	/**
	 * View chosen with setCurrentView. While it is null, getCurrentView falls back to the first
	 * registered view.
	 */
	private GraphView2 currentView;
	/**
	 * Changed only through setUrl, which fires a "URL" graph event.
	 */
	private URL url;
	/**
	 * Stored and returned by setHierarchy and getHierarchy. No other code here reads it.
	 */
	private app.tree.Sequence hierarchy;

	/**
	 * The single context listener. It receives node and edge cursors from fireNodeSelectionChanged
	 * and fireEdgeSelectionChanged, and when it is a HistoryManager it also carries out undoChange
	 * and redoChange.
	 */
	private NodeVisitor graphContextListener;
	/**
	 * SelectionListener list used by fireSelectionEvent. It is an ArrayList, so duplicates are
	 * kept and each copy is notified.
	 */
	private ArrayList selectionListeners;
	/**
	 * GraphListener list used by fireGraphEvent. ModelHandle objects registered through addHandle
	 * land here too.
	 */
	private ArrayList graphListeners;
	private static final long SEED = BitVector.create(-3320223553372083864L, -3185218590819020910L, null).derive(146666607920327L);


	// constructors

	public Graph2DImpl() {
		// Starts with fresh DefaultCell and DefaultConnector prototypes, not with any other
		// graph's prototypes.
		init( new DefaultCell(), new DefaultConnector());
	}

	/**
	 * Copies the given graph over a cursor of all its nodes.
	 */
	public Graph2DImpl( Graph2DImpl graph ) {
		this(graph, graph.nodeCursor());
	}

	/**
	 * The base constructor copies the structure for the given nodes. The prototypes here are taken
	 * from the other graph through newCell and createCopy rather than by storing its references.
	 */
	public Graph2DImpl( Graph2DImpl graph, app.graph.ItemCursor nodes) {
		super(graph, nodes);
		init(graph.defaultNodeRealizer.newCell(), graph.defaultEdgeRealizer.createCopy());
	}

	/**
	 * Shared by the constructors, because the fields have no initializers. All four listener and
	 * view collections start empty.
	 */
	private void init( Cell defaultNode, Connector3 defaultEdge ) {
		this.defaultNodeRealizer = defaultNode;
		this.defaultEdgeRealizer = defaultEdge;
		views = new app.graph.ItemSet();
		hierarchyListeners = new app.graph.ItemSet();
		selectionListeners = new ArrayList();
		graphListeners = new ArrayList();
	}

	/**
	 * Same as the copy constructor over all nodes, so the copy also takes this graph's prototypes.
	 */
	public app.graph.Graph copy() {
		return new Graph2DImpl(this);
	}

	/**
	 * Unlike copy, the new graph gets the stock DefaultCell and DefaultConnector prototypes, not
	 * this graph's prototypes.
	 */
	public app.graph.Graph newInstance() {
		return new Graph2DImpl();
	}
	
	/**
	 * The old ends are read before the base call rewires the edge, because afterwards only the new
	 * ends can be read. Hierarchy listeners need the old ones.
	 */
	public void connectEdgeWithBends( app.graph.Branch edge, app.graph.GraphObject source, app.graph.Branch sourcePort, int sourceConnector, app.graph.GraphObject target, app.graph.Branch targetPort, int targetConnector) {
		app.graph.GraphObject oldSource = edge.getSource();
		app.graph.GraphObject oldTarget = edge.getTarget();
		super.connectEdgeWithBends(edge, source, sourcePort, sourceConnector, target, targetPort, targetConnector);
		Connector3 connector = getEdgeRealizer( edge );
		// An edge with no realizer skips both the path update and the notification.
		if (connector != null) {
			connector.update();
			fireRealizerChanged(edge, oldSource, oldTarget);
		}
	}

	/**
	 * Same order as connectEdgeWithBends: save the old ends, rewire, update the realizer, then
	 * notify.
	 */
	public void connectEdgeTo( app.graph.Branch edge, app.graph.GraphObject source, app.graph.GraphObject target ) {
		app.graph.GraphObject oldSource = edge.getSource();
		app.graph.GraphObject oldTarget = edge.getTarget();
		super.connectEdgeTo( edge, source, target );
		Connector3 connector = getEdgeRealizer(edge);
		if (connector != null) {
			connector.update();
			fireRealizerChanged(edge, oldSource, oldTarget);
		}
	}

	/**
	 * Tells the hierarchy listeners that the edge was reconnected from the given ends. A
	 * reconnection keeps the route of the edge.
	 */
	private void fireRealizerChanged( app.graph.Branch edge, app.graph.GraphObject oldSource, app.graph.GraphObject oldTarget ) {
		// Runs only after the realizer was updated, so listeners see the new ends on the edge and
		// get the old ends as arguments. Listeners are called in the order of hierarchyListeners.
		for (app.graph.ItemCursor c = getHierarchyListeners(); c.hasNext(); c.advance()) {
			((HierarchyListener) c.current()).onRealizerChanged(edge, false, oldSource, oldTarget);
		}
	}

	/** Rebuilds the paths of the realizers of the given edges from their ends and bends. */
	public void updateEdgePath( app.graph.EdgeCursor edges ) {
		// The cursor is not reset, so only the edges from its current position onward are updated.
		// Each edge must be an EdgeImpl because of the cast in getEdgeRealizer.
		for (; edges.hasNext(); edges.advance()) {
			getEdgeRealizer(edges.current()).updatePath();
		}
	}

	/**
	 * Resets the given edge and afterwards puts back the parts of its previous
	 * realizer state that are selected by the flags
	 * {@link #RESTORE_BENDS}, {@link #RESTORE_LABELS}, {@link #RESTORE_PORTS}
	 * and {@link #RESTORE_STYLE}, or a combination of them.
	 */
	public void restoreEdgeRealizer( app.graph.Branch edge, int flags) {
		// When this static flag is true, the loops below stop early.
		boolean flag2 = Cell.checked;
		// Each restore option is one bit of flags. For example, RESTORE_BENDS | RESTORE_PORTS is 2
		// | 16 = 18, which turns on bends and ports and leaves labels (4) and style (32) off.
		// ALL_FLAGS (-1) has every bit set, so it restores all four parts.
		boolean restoreBends = (flags & RESTORE_BENDS) == RESTORE_BENDS;
		boolean restorePorts = (flags & RESTORE_PORTS) == RESTORE_PORTS;
		boolean restoreStyle = (flags & RESTORE_STYLE) == RESTORE_STYLE;
		boolean restoreLabels = (flags & RESTORE_LABELS) == RESTORE_LABELS;
		
		// The same realizer object is read before resetEdge and written after it, so the restored
		// values go to this reference.
		Connector3 connector = getEdgeRealizer(edge);

		// Label positions are saved as bounds rectangles. After the reset they are turned back
		// into model parameters, since the old parameters may no longer fit the reset edge.
		app.geom.Rect[] labelBounds = null;
		if (restoreLabels) {
			labelBounds = new app.geom.Rect[connector.labelCount()];
			int j = 0;
			do {
				if( j >= labelBounds.length || flag2) {
					break;
				}
				labelBounds[j] = connector.getLabel(j).getBounds();
				j += 1;
			} while (!flag2);
		}
		// Ports and end points are captured before resetEdge, which may replace them.
		ShapeHitBox src = ShapeHitBox.sourcePortOf(connector);
		ShapeHitBox tgt = ShapeHitBox.targetPortOf(connector);
		app.geom.Point sp = connector.getSourcePoint();
		app.geom.Point tp = connector.getTargetPoint();
		// The bend objects themselves are kept, not their coordinates, and the same objects are
		// inserted again below.
		PathPoint[] oldBends = null;
		if (restoreBends) {
			oldBends = new PathPoint[connector.bendCount()];
			int k = 0;
			do {
				if( k >= oldBends.length) {
					break;
				}
				oldBends[k] = connector.getBend(k);
				k += 1;
			} while (!flag2);
		}
		// The arrows are always read but put back only when RESTORE_STYLE is set.
		LineType sourceArrow = connector.getSourceArrow();
		LineType targetArrow = connector.getTargetArrow();
		// Everything to be restored has been captured above, because resetEdge overwrites it.
		resetEdge(edge);
				
		if (restoreStyle) {
			connector.setSourceArrow(sourceArrow);
			connector.setTargetArrow(targetArrow);
		}

		if (restoreBends) {
			bends: {
				// With no saved bends, the bend list is left as resetEdge made it, but both end
				// points are still restored.
				if (oldBends.length > 0) {
					connector.clearBends();
					// The first bend goes in with a null reference. Each later one is inserted
					// with the previous old bend as its reference, which rebuilds the saved order.
					// For saved bends b0, b1, b2, the calls are (b0, null, 1), (b1, b0, 0), (b2,
					// b1, 0).
					connector.insertBend(oldBends[0], null, 1);
					int count = 1;
					do {
						if (count >= oldBends.length) {
							break;
						}
						connector.insertBend(oldBends[count], oldBends[count - 1], 0);
						count += 1;
						if (flag2) {
							break bends;
						}
					} while (!flag2);
				}
				// The end points are put back after the bends and only under RESTORE_BENDS.
				// Without that flag, the ends stay as resetEdge left them.
				connector.setSourcePoint(sp);
			}
			connector.setTargetPoint(tp);
		}
						
		// With RESTORE_PORTS, the captured ports are reattached. Without it, both ports are set to
		// null.
		if (restorePorts) {
			ShapeHitBox.setSourcePort(src, connector);
			ShapeHitBox.setTargetPort(tgt, connector);
						
			if (flag2) {
				ShapeHitBox.setTargetPort(null, connector);
				ShapeHitBox.setSourcePort(null, connector);
			}
						
		}
		else
		{
			ShapeHitBox.setTargetPort(null, connector);
			ShapeHitBox.setSourcePort(null, connector);
		}
							
		// Each saved rectangle is mapped to the label's best model parameter. The index h runs
		// over the old label count, so this relies on resetEdge keeping the same number of labels.
		if (restoreLabels) {
			int h = 0;
			do {
				if( h >= labelBounds.length) {
					break;
				}
					
				EdgeLabelView label = connector.getLabel(h);
				label.setModelParameter(label.getBestModelParameter(labelBounds[h]));
				h += 1;
					
			} while (!flag2);
		}
					
	}
	
	public void setHierarchy( app.tree.Sequence hierarchy ) {
		this.hierarchy = hierarchy;
	}

	public app.tree.Sequence getHierarchy() {
		return hierarchy;
	}
	
	/**
	 * Creates an edge with a copy of the default realizer between the specified source and target node.
	 */
	public app.graph.Branch createEdge( app.graph.GraphObject source, app.graph.GraphObject target ) {
		// Each edge gets its own realizer taken from the default edge prototype.
		return createEdgeWithRealizer(source, target, defaultEdgeRealizer.createCopy() );
	}

	/**
	 * Creates an edge with the specified realizer between the specified source and target node.
	 */
	public app.graph.Branch createEdgeWithRealizer( app.graph.GraphObject source, app.graph.GraphObject target, Connector3 realizer) {
		// No ports are given, and both connector arguments are 0.
		return createEdgeWithPortsAndRealizer(source, null, target, null, 0, 0, realizer);
	}

	/**
	 * Creates an edge with the specified source and target references and with a copy of the default realizer.
	 */
	public app.graph.Branch createEdgeWithPorts( app.graph.GraphObject source, app.graph.Branch sourcePort, app.graph.GraphObject target, app.graph.Branch targetPort, int conn1, int conn2) {
		return createEdgeWithPortsAndRealizer(source, sourcePort, target, targetPort, conn1, conn2, defaultEdgeRealizer.createCopy());
	}

	/**
	 * Creates an edge with the specified source and target references and with the specified realizer.
	 */
	public app.graph.Branch createEdgeWithPortsAndRealizer(app.graph.GraphObject source, app.graph.Branch sourcePort, app.graph.GraphObject target, app.graph.Branch targetPort, int sourceConn, int targetConn, Connector3 realizer) {
		// Creation events are built only when the base graph reports listeners. Edge creation uses
		// event type 1, while createNodeWithRealizer uses 0.
		EdgeImpl branch = new EdgeImpl(this, source, sourcePort, target, targetPort, sourceConn, targetConn, realizer);
		if (hasListeners()) {
			postEdit(new app.graph.GraphEvent(this, (byte) 1, branch));
		}
		return branch;
	}

	/**
	 * Creates a node with a copy of the default realizer.
	 */
	public app.graph.GraphObject createNode() {
		// The new node's realizer comes from the default node prototype through newCell.
		return createNodeWithRealizer(defaultNodeRealizer.newCell());
	}

	/**
	 * Creates a node with a copy of the default realizer at the specified position.
	 */
	public app.graph.GraphObject createNodeAt(double x, double y) {
		Cell cell = defaultNodeRealizer.newCell();
		cell.setLocation(x, y);
		return createNodeWithRealizer(cell);
	}

	/**
	 * Creates a node with a copy of the default realizer at the specified position
	 * and with the specified node label.
	 */
	public app.graph.GraphObject createLabeledNodeAt( double x, double y, String label ) {
		Cell cell = defaultNodeRealizer.newCell();
		cell.setLocation(x, y);
		cell.setText(label);
		return createNodeWithRealizer(cell);
	}

	/**
	 * Creates a node with a copy of the default realizer at the specified position,
	 * with the specified size and with the specified label.
	 */
	public app.graph.GraphObject createSizedLabeledNode( double x, double y, double width, double heigth, String label) {
		// The size is set before the location, so the location is applied to the realizer at its
		// final size.
		Cell cell = defaultNodeRealizer.newCell();
		cell.setSize(width, heigth);
		cell.setLocation(x, y);
		cell.setText(label);
		return createNodeWithRealizer(cell);
	}

	/**
	 * Creates a node with the specified node realizer.
	 */
	public app.graph.GraphObject createNodeWithRealizer(Cell cell) {
		// Same pattern as edge creation: the event is posted only when hasListeners is true, here
		// with type 0.
		NodeImpl node = new NodeImpl(this, cell);
		if (hasListeners()) {
			postEdit(new app.graph.GraphEvent(this, (byte) 0, node));
		}
		return node;
	}
	
	/**
	 * Starts from an AWT rectangle with width and height -1. A graph with no nodes and edges
	 * returns it unchanged. Nodes are merged first, then edges.
	 */
	public Rectangle getGraphBounds() {
		boolean flag = Cell.checked;
		Rectangle rectBounds = new Rectangle(0, 0, -1, -1);
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				break;
			}
			getNodeRealizer(nodes.current()).includeBounds(rectBounds);
			nodes.advance();
		}
				
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			getEdgeRealizer(edges.current()).includeBounds(rectBounds);
			edges.advance();
			if (flag) {
				break;
			}
		}
				
		return rectBounds;
	}
	
	
	/**
	 * Each node realizer decides itself whether its bounds count for state b. An edge counts only
	 * when getState equals b.
	 */
	public Rectangle getBoundsForType(byte b) {
		boolean flag = Cell.checked;
		Rectangle rectBounds = new Rectangle(0, 0, -1, -1);
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				break;
			}
			getNodeRealizer(nodes.current()).addStateBoundsTo(rectBounds, b);
			nodes.advance();
		}
				
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			Connector3 edge = getEdgeRealizer(edges.current());
			if ( edge.getState() == b ) {
				edge.includeBounds(rectBounds);
			}
			edges.advance();
			if (flag) {
				break;
			}
		}
				
		return rectBounds;
	}
	
	
	/**
	 * Writes the same state byte to each node realizer and then to each edge realizer.
	 */
	public void applyByteState( byte b ) {
		boolean flag = Cell.checked;
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				break;
			}
			getNodeRealizer(nodes.current()).setState(b);
			nodes.advance();
		}
				
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			getEdgeRealizer(edges.current()).setState(b);
			edges.advance();
			if (flag) {
				break;
			}
		}
				
	}


	/**
	 * The offset is taken from the top-left corner of the current bounds. For bounds at (10,20)
	 * and a target of (100,50), dx = 90 and dy = 30 are applied to the nodes and bends. The
	 * returned rectangle keeps the old size, with its location cut to int.
	 */
	public Rectangle moveTo (double px, double py) {
		Rectangle r = getGraphBounds();
		double dx = px - r.getX();
		double dy = py - r.getY();
		translateNodes(nodeCursor(), dx, dy);
		translateBends(bendCursor(), dx, dy);
		r.setLocation((int)px, (int)py);
		return r;
	}
	
	/**
	 * Returns a new GraphElementIterator on each call, so each caller gets its own position.
	 */
	public Refreshable bendCursor() {
		return new GraphElementIterator(this);
	}
	
	public void setDefaultNodeRealizer(Cell realizer) {
		defaultNodeRealizer = realizer;
	}
	
	public void setDefaultEdgeRealizer(Connector3 realizer) {
		defaultEdgeRealizer = realizer;
	}
	
	public Cell getDefaultNodeRealizer() {
		return defaultNodeRealizer;
	}
	
	public Connector3 getDefaultEdgeRealizer() {
		return defaultEdgeRealizer;
	}
	
	
	/**
	 * The cast throws ClassCastException for a node that is not a NodeImpl.
	 */
	public Cell getNodeRealizer(app.graph.GraphObject node) {
		return ((NodeImpl) node).realizer;
	}
		
		
	public Connector3 getEdgeRealizer(app.graph.Branch edge) {
		return ((EdgeImpl) edge).realizer;
	}
		
		
		
	/**
	 * The old realizer is read before the swap so the "realizer" graph event can carry both
	 * values. setOwner runs on the new realizer before it is stored.
	 */
	public void setNodeRealizer(app.graph.GraphObject node, Cell realizer) {
		long key = SEED ^ 0x1d0f695d28d6L;
		Cell old = ((NodeImpl) node).realizer;
		realizer.setOwner(node);
		((NodeImpl) node).realizer = realizer;
		fireGraphEvent(node, "realizer", old, realizer);
	}
		

	/**
	 * Same sequence as setNodeRealizer: the new realizer is attached to the edge with attachTo
	 * before it replaces the old one.
	 */
	public void setEdgeRealizer( app.graph.Branch edge, Connector3 realizer) {
		long key = SEED ^ 0x22d7207ec4c4L;
		Connector3 old = ((EdgeImpl) edge).realizer;
		realizer.attachTo(edge);
		((EdgeImpl) edge).realizer = realizer;
		fireGraphEvent(edge, "realizer", old, realizer);
	}
	
	
	/**
	 * The realizers also serve as layout objects, so no separate layout is built.
	 */
	public app.layout.NodeLayout getNodeLayout(app.graph.GraphObject node) {
		return getNodeRealizer(node);
	}
	
	public app.layout.EdgeLayout getEdgeLayout( app.graph.Branch edge ) {
		return getEdgeRealizer(edge);
	}
			

		
		
	/**
	 * Builds an array sized to labelCount and fills it in index order with the realizer's own
	 * label objects.
	 */
	public app.layout.NodeLabelLayout[] getNodeLabelLayouts( app.graph.GraphObject node) {
		boolean flag2 = Cell.checked;
		Cell realizer = getNodeRealizer(node);
		app.layout.NodeLabelLayout[] labels = new app.layout.NodeLabelLayout[realizer.labelCount()];
		int i = 0;
		while (i < labels.length) {
			if (flag2) {
				break;
			}
			labels[i] = realizer.getLabel(i);
			i += 1;
		}
		return labels;
	}
	
	
	public app.layout.EdgeLabelLayout[] getEdgeLabelLayouts(app.graph.Branch edge) {
		boolean flag2 = Cell.checked;
		Connector3 realizer = getEdgeRealizer(edge);
		app.layout.EdgeLabelLayout[] labels = new app.layout.EdgeLabelLayout[realizer.labelCount()];
		int i = 0;
		while (i < labels.length) {
			if (flag2) {
				break;
			}
			labels[i] = realizer.getLabel(i);
			i += 1;
		}
		return labels;
	}
	
	/**
	 * The label must be a HitElement; any other NodeLabelLayout throws ClassCastException.
	 */
	public app.graph.GraphObject nodeOf(app.layout.NodeLabelLayout label) {
		return ((HitElement) label).getNode();
	}
	
	
	public app.graph.Branch edgeOf(app.layout.EdgeLabelLayout label) {
		return ((EdgeLabelView) label).getEdge();
	}
	
	
	/**
	 * Returns <code>true</code> if no node, edge, bend, label or port is selected.
	 */
	public boolean isSelectionEmpty() {
		// Returns false at the first selected item it finds. Each node is checked first, then its
		// labels, then its ports. After that come each edge, its bends and its labels. A graph
		// with no nodes and edges yields true.
		boolean flag2 = Cell.checked;
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			app.graph.GraphObject node = nodes.current();
			if (flag2) {
				break;
			}
			if( isNodeSelected(node))
			{
				return false;
			}
			Cell realizer = getNodeRealizer(node);
			int i = 0;
			while (i < realizer.labelCount()) {
				if( isElementSelected(realizer.getLabel(i)))
				{
					return false;
				}
				i += 1;
			}
			// The port iterator is requested only when portCount is positive.
			if( realizer.portCount() > 0)
			{
				Iterator it = realizer.ports();
				while (it.hasNext()) {
					if (isPortSelected((ShapeHitBox) it.next()) && !flag2) {
						return false;
					}
				}
			}
			nodes.advance();
		}
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			app.graph.Branch edge = edges.current();
			if(isEdgeSelected(edge))
			{
				return false;
			}
			Connector3 realizer = getEdgeRealizer(edge);
			if( realizer.bendCount() > 0)
			{
				Refreshable curs = realizer.bends();
				while (curs.hasNext()) {
					if( isBendSelected(curs.current()))
					{
						return false;
					}
					curs.advance();
				}
			}
			int i = 0;
			while (i < realizer.labelCount()) {
				if( isElementSelected(realizer.getLabel(i)))
				{
					return false;
				}
				i += 1;
			}
				
			edges.advance();
			if (flag2) {
				break;
			}
		}
				
		return true;
	}
	
	public boolean isSingleElementSelected() {
		// Counts only nodes and bends, so a single selected edge or label alone gives false. Both
		// lists are built in full before they are counted.
		return getSelectedNodes().size() + getSelectedBends().size() == 1;
	}
	
	
	public app.graph.Selection getSelectedNodes() {
		boolean flag = Cell.checked;
		// The selected nodes are collected into a new NodeList, and a cursor over that list is
		// returned instead of the graph's live node cursor.
		app.graph.NodeList builder = new app.graph.NodeList();
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				return nodes;
			}
			app.graph.GraphObject node = nodes.current();
			if (isNodeSelected(node)) {
				builder.addLast(node);
			}
			nodes.advance();
			if (flag) {
				break;
			}
		}
					
		return builder.nodes();
	}

			
	public app.graph.EdgeCursor getSelectedEdges() {
		boolean flag2 = Cell.checked;
		// Same collection pattern as getSelectedNodes, using an EdgeList.
		app.graph.EdgeList builder = new app.graph.EdgeList();
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			if (flag2) {
				return edges;
			}
			app.graph.Branch edge = edges.current();
			if ( isEdgeSelected(edge)) {
				builder.addLast(edge);
			}
			edges.advance();
			if (flag2) {
				break;
			}
		}
			
		return builder.edges();
	}
				
	public app.graph.ItemCursor getSelectedLabels() {
		boolean flag = Cell.checked;
		// Edge labels are added before node labels, so the returned cursor lists them in that
		// order.
		app.graph.ItemSet set = new app.graph.ItemSet();
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			if (flag) {
				break;
			}
			Connector3 realizer = getEdgeRealizer(edges.current());
			int i = 0;
			while (i < realizer.labelCount()) {
				EdgeLabelView el = realizer.getLabel(i);
				if (isElementSelected(el)) {
					set.add(el);
				}
				i += 1;
			}
			edges.advance();
		}
					
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				break;
			}
			Cell realizer = getNodeRealizer(nodes.current());
			int j = 0;
			while (j < realizer.labelCount()) {
				HitElement label = realizer.getLabel(j);
				if (isElementSelected(label)) {
					set.add(label);
				}
				j += 1;
			}
			nodes.advance();
		}
		return set.cursor();
	}

	public Refreshable getSelectedBends() {
		boolean flag = Cell.checked;
		// An EdgeLayout is used here as the list that collects the selected bends.
		EdgeLayout list = new EdgeLayout();
		Refreshable bends = bendCursor();
		while (bends.hasNext()) {
			if (flag) {
				return bends;
			}
			PathPoint bend = bends.current();
			if (isBendSelected(bend)) {
				list.addLast(bend);
			}
			bends.advance();
			if (flag) {
				break;
			}
		}
		return list.bends();
	}

	public void unselectAll() {
		boolean flag2 = Cell.checked;

		// The whole clear runs inside one pre/post event pair. Node, label, port, edge and bend
		// flags are changed directly on the realizer items.
		firePreEvent();
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			app.graph.GraphObject node = nodes.current();
			setNodeSelected(node, false);
			if (flag2) {
				break;
			}
			Cell realizer = getNodeRealizer(node);
			int i = 0;
			while (i < realizer.labelCount()) {
				setElementSelected(realizer.getLabel(i), false);
				i += 1;
			}
			// Ports are walked only when the node has any, which avoids building an empty
			// iterator.
			if (realizer.portCount() > 0) {
				Iterator it = realizer.ports();
				while (it.hasNext()) {
					setPortSelected((ShapeHitBox) it.next(), false);
				}
			}
			nodes.advance();
		}

		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			app.graph.Branch edge = edges.current();
			setEdgeSelected(edge, false);
			Connector3 connector = getEdgeRealizer(edge);
			if (flag2) {
				return;
			}
			int i = 0;
			while (i < connector.labelCount()) {
				setElementSelected(connector.getLabel(i), false);
				i += 1;
			}
			// Bends are cleared through the realizer's own bend cursor for each edge.
			Refreshable bends = connector.bends();
			while (bends.hasNext()) {
				setBendSelected(bends.current(), false);
				bends.advance();
			}
			edges.advance();
		}
		firePostEvent();
	}

	public void unselectNodes() {
		boolean flag2 = Cell.checked;

		// One pre/post pair wraps the whole loop rather than one pair per node.
		firePreEvent();
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			setNodeSelected(nodes.current(), false);
			nodes.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}

	public void unselectEdges() {
		boolean flag2 = Cell.checked;

		firePreEvent();
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			setEdgeSelected(edges.current(), false);
			edges.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}

	public void unselectBends() {
		boolean flag2 = Cell.checked;

		firePreEvent();
		// Uses a new bend cursor over the whole graph, as bendCursor does.
		Refreshable path = bendCursor();
		while (path.hasNext()) {
			setBendSelected(path.current(), false);
			path.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}


	public void unselectLabels() {
		boolean flag = Cell.checked;
		// Node labels are cleared first, then edge labels, inside one pre/post pair.
		firePreEvent();
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			if (flag) {
				break;
			}
			Cell cell = getNodeRealizer(nodes.current());
			int i = 0;
			while (i < cell.labelCount()) {
				setElementSelected(cell.getLabel(i), false);
				i += 1;
			}
			nodes.advance();
		}
					
		app.graph.EdgeCursor edges = edgeCursor();
		while (edges.hasNext()) {
			Connector3 connector = getEdgeRealizer(edges.current());
			if (flag) {
				return;
			}
			int bi = 0;
			while (bi < connector.labelCount()) {
				setElementSelected(connector.getLabel(bi), false);
				bi += 1;
			}
			edges.advance();
		}

		firePostEvent();
	}

	public void unselectPorts() {
		boolean flag2 = Cell.checked;

		firePreEvent();
		// Only node ports are touched. Edges have no ports listed here.
		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			Cell realizer = getNodeRealizer(nodes.current());
			if (flag2) {
				return;
			}
			if( realizer.portCount() > 0) {
				Iterator it = realizer.ports();
				while (it.hasNext()) {
					setPortSelected((ShapeHitBox)it.next(), false);
				}
			}
			nodes.advance();
		}

		firePostEvent();
	}

	/**
	 * Moves all specified nodes by a given offset.
	 */
	public void translateNodes(app.graph.Selection nodes, double dx, double dy) {
		boolean flag2 = Cell.checked;

		// The cursor is reset first, so a cursor that was already walked still moves all of its
		// nodes.
		nodes.reset();
		while (nodes.hasNext()) {
			getNodeRealizer(nodes.current()).translate(dx, dy );
			nodes.advance();

			if (flag2) {
				break;
			}
		}
	}

	/**
	 * Moves all specified bends by a given offset.
	 */
	public void translateBends(Refreshable bends, double dx, double dy) {
		boolean flag = Cell.checked;
		// The cursor is reset for the same reason as in translateNodes. Each bend moves itself by
		// the offset.
		bends.reset();
		while (bends.hasNext()) {
			PathPoint p = bends.current();
			p.translate(dx, dy );
			bends.advance();
			if (flag) {
				break;
			}
		}
					
	}
		
	/**
	 * Removes the selected bends, labels and ports, and then the selected edges and nodes.
	 */
	public void removeSelectedItems() {
		boolean flag2 = Cell.checked;
		// hasListeners is read once, so firePreEvent and firePostEvent are either both fired or
		// both skipped, even if listeners change during removal.
		boolean notifyListeners = hasListeners();
		if( notifyListeners)
		{
			firePreEvent();
		}
		// Failures still reach firePostEvent before the Throwable is rethrown, which keeps the
		// pre/post pair matched.
		try {
			app.graph.EdgeCursor edges = edgeCursor();
			while (edges.hasNext()) {
				app.graph.Branch edge = edges.current();
				Connector3 connector = getEdgeRealizer(edge);
				boolean bendSelected = false;
				Refreshable pointIter = connector.bends();
				while (pointIter.hasNext()) {
					if (isBendSelected(pointIter.current())) {
						bendSelected = true;
						break;
					}
					pointIter.advance();
				}
						
				boolean labelSelected = false;
				int ii = 0;
				while (ii < connector.labelCount()) {
					if (isElementSelected(connector.getLabel(ii))) {
						labelSelected = true;
						break;
					}
					ii += 1;
				}
						
				// The context listener is told about the one affected edge before its selected
				// bends and labels are removed.
				if (bendSelected || labelSelected) {
					fireEdgeSelectionChanged(new app.graph.EdgeList(edge).edges());
					Connector3 realizer = getEdgeRealizer(edge);
					Refreshable bends = realizer.bends();
					while (bends.hasNext()) {
						PathPoint bend = bends.current();
						if (isBendSelected(bend)) {
							realizer.removeBend(bend);
						}
						bends.advance();
					}
					// Labels are removed from the highest index down, so removing one does not
					// shift labels not yet visited. With three labels where 0 and 2 are selected,
					// index 2 is removed, 1 is kept, then 0 is removed.
					int i = realizer.labelCount();
					while (i-- > 0) {
						if (isElementSelected(realizer.getLabel(i))) {
							realizer.removeLabel(i);
						}
					}
				}
				// Edges are handled before nodes, so selected edges are already gone by the time
				// nodes are removed.
				if (isEdgeSelected(edge)) {
					removeEdge(edge);
				}
				edges.advance();
				if (flag2) {
					break;
				}
			}
					
			app.graph.Selection nodes = nodeCursor();
			while (nodes.hasNext()) {
				app.graph.GraphObject node = nodes.current();
				Cell cell = getNodeRealizer(node);
				boolean portSelected = false;
				if (cell.portCount() > 0) {
					Iterator iter = cell.ports();
					while (iter.hasNext()) {
						if (isPortSelected((ShapeHitBox) iter.next())) {
							portSelected = true;
							break;
						}
					}
				}
						
				boolean labelSelected = false;
				int ii = 0;
				while (ii < cell.labelCount()) {
					if (isElementSelected(cell.getLabel(ii))) {
						labelSelected = true;
						break;
					}
					ii += 1;
				}
						
				if (portSelected || labelSelected) {
					fireNodeSelectionChanged(new app.graph.NodeList(node).nodes());
					Cell realizer = getNodeRealizer(node);
					// Ports and then labels are removed from the highest index down, for the same
					// reason as edge labels.
					int p = realizer.portCount();
					while (p-- > 0) {
						if (isPortSelected(realizer.getPort(p))) {
							realizer.removePort(p);
						}
					}
					int l = realizer.labelCount();
					while (l-- > 0) {
						if (isElementSelected(realizer.getLabel(l))) {
							realizer.removeLabel(l);
						}
					}
				}
				if (isNodeSelected(node)) {
					removeNode(node);
				}
				nodes.advance();
				if (flag2) {
					break;
				}
			}
		} catch (Throwable e) {
			if (notifyListeners) {
				firePostEvent();
			}
			throw e;
		}
		if (notifyListeners) {
			firePostEvent();
		}
	}
	
	public void selectInRectangle( Rectangle rect ) {
		
		// Converts the AWT rectangle to doubles for selectInBounds.
		selectInBounds(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	
	/**
	 * This only adds to the selection and never unselects. Nodes and bends inside the bounds are
	 * selected. Edges and labels are not touched.
	 */
	public void selectInBounds(double x, double y, double width, double height) {

		boolean flag2 = Cell.checked;

		app.graph.Selection nodes = nodeCursor();
		while (nodes.hasNext()) {
			app.graph.GraphObject node = nodes.current();
			if (flag2) {
				break;
			}
			Cell realizer = getNodeRealizer(node);
			// Uses an intersects test, so a node that is only partly inside the bounds is selected
			// too.
			if (realizer.intersects(x, y, width, height)) {
				setNodeSelected(node, true);
			}
			nodes.advance();
		}

		
		Refreshable bends = bendCursor();
		while (bends.hasNext()) {
			PathPoint bend = bends.current();
			if (bend.intersects(x, y, width, height)) {
				setBendSelected(bend, true);
			}
			bends.advance();
			if (flag2) {
				break;
			}
		}
	}
	
	
	public HitResult hitTest( double x, double y, boolean inLabel ) {
		return new HitResult(this, x, y, inLabel, 0, 1, 2, 3, 4, 6, 5);
	}
	
	public HitResult hitTestDefault( double x, double y ) {
		// The default hit test includes labels.
		return hitTest(x, y, true);
	}
	
	public void setNodeLabelText( app.graph.GraphObject node, String text ) {
		getNodeRealizer(node).setText(text);
	}
	
	public String getNodeLabelText( app.graph.GraphObject node ) {
		return getNodeRealizer(node).getText();
	}
	
	public void setEdgeLabelText( app.graph.Branch edge, String text ) {
		getEdgeRealizer(edge).setText(text);
	}
			
	public String getEdgeLabelText( app.graph.Branch edge ) {
		return getEdgeRealizer(edge).getText();
	}
	
	public void setEdgeSelected( app.graph.Branch edge, boolean selected ) {
		getEdgeRealizer(edge).setSelected(selected);
	}
	
	public void setElementSelected( Node3 element, boolean selected ) {
		element.setSelected(selected);
	}
	
	public void setBendSelected( PathPoint bend, boolean selected ) {
		bend.setSelected(selected);
	}
	
	public void setPortSelected( ShapeHitBox shape, boolean selected ) {
		shape.setSelected(selected);
	}

	public void setEdgesSelected( app.graph.EdgeCursor cursor, boolean selected ) {
		boolean flag = Cell.checked;

		// An empty cursor returns before firePreEvent, so no event pair is fired. The cursor is
		// not reset.
		if( !cursor.hasNext()) {
			return;
		}
		firePreEvent();
		while (cursor.hasNext()) {
			setEdgeSelected(cursor.current(), selected);
			cursor.advance();
			if (flag) {
				return;
			}
		}
		firePostEvent();
	}

	public void setNodeSelected( app.graph.GraphObject node, boolean selected ) {
		getNodeRealizer(node).setSelected(selected);
	}

	public void setNodesSelected( app.graph.Selection nodes, boolean selected ) {
		boolean flag2 = Cell.checked;

		// Same empty check as setEdgesSelected: no events are fired for an empty cursor.
		if( !nodes.hasNext()) {
			return;
		}
		firePreEvent();
		while (nodes.hasNext()) {
			setNodeSelected(nodes.current(), selected);
			nodes.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}

	public void setBendsSelected( Refreshable bends, boolean selected ) {
		boolean flag2 = Cell.checked;
		// Same empty check: an empty bend cursor fires no events.
		if( !bends.hasNext()) {
			return;
		}
		firePreEvent();
		while (bends.hasNext()) {
			setBendSelected(bends.current(), selected);
			bends.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}

	public void setEdgeBendsSelected( app.graph.Branch edge, boolean selected ) {
		// Each call goes through setBendsSelected, so each edge with bends gets its own pre/post
		// pair.
		setBendsSelected(getEdgeRealizer(edge).bends(), selected);
	}

	public void setEdgesBendsSelected( app.graph.EdgeCursor edges, boolean selected ) {
		boolean flag2 = Cell.checked;
		// An empty edge cursor returns before any event is fired. Otherwise the per-edge pairs
		// from setEdgeBendsSelected are nested inside this pair.
		if( !edges.hasNext()) {
			return;
		}
		firePreEvent();
		while (edges.hasNext()) {
			setEdgeBendsSelected(edges.current(), selected);
			edges.advance();
			if (flag2) {
				return;
			}
		}
		firePostEvent();
	}

	/**
	 * Selects or unselects all nodes and all bends.
	 */
	public void setNodesAndBendsSelected( boolean selected ) {
		// The outer pair wraps the nested pairs fired by setNodesSelected and
		// setEdgesBendsSelected. Edges themselves keep their selection flag.
		firePreEvent();
		setNodesSelected(nodeCursor(), selected);
		setEdgesBendsSelected(edgeCursor(), selected);
		firePostEvent();
	}
	
	public boolean isEdgeSelected( app.graph.Branch edge ) {
		return getEdgeRealizer(edge).isSelected();
	}
	
	public boolean isElementSelected( Node3 element ) {
		return element.isSelected();
	}
	
	
	public boolean isBendSelected( PathPoint bend ) {
		return bend.isSelected();
	}
	
	
	public boolean isPortSelected( ShapeHitBox label ) {
		// Port selection is read through isSelectedShape on the port.
		return label.isSelectedShape();
	}
	
	
	public boolean isNodeSelected( app.graph.GraphObject node ) {
		return getNodeRealizer(node).isSelected();
	}
	

		
	public double getNodeX( app.graph.GraphObject node ) {
		return getNodeRealizer(node).getX();
	}
		
		
	public double getNodeY( app.graph.GraphObject node ) {
		return getNodeRealizer(node).getY();
	}
		
		
	public double getNodeCenterY( app.graph.GraphObject node ) {
        return getNodeRealizer(node).getCenterY();
	}
		
		
	public double getNodeHeight( app.graph.GraphObject node ) {
		return getNodeRealizer(node).getHeight();
	}
		
		
	public double getNodeWidth( final app.graph.GraphObject node) {
		return getNodeRealizer(node).getWidth();
	}
				
		
	public double getNodeOpacity( app.graph.GraphObject node ) {
		return getNodeRealizer(node).getOpacity();
	}
	
	
	/** Returns the top left corner of the node's box. */
	/** Returns where the edge starts: the point of its source end on its source node. */
	public app.geom.Point getEdgeStart( app.graph.Branch edge ) {
		Connector3 c = getEdgeRealizer( edge );
		// The source port gives coordinates relative to the source cell, and the result is a new
		// point.
		return new app.geom.Point( c.getSourcePort().getX( c.getSourceCell() ), c.getSourcePort().getY( c.getSourceCell() ) );
	}

	/** Returns where the edge ends: the point of its target end on its target node. */
	public app.geom.Point getEdgeEnd( app.graph.Branch edge ) {
		Connector3 c = getEdgeRealizer( edge );
		return new app.geom.Point( c.getTargetPort().getX( c.getTargetCell() ), c.getTargetPort().getY( c.getTargetCell() ) );
	}

	/** Moves the source end of the edge to the given point. */
	public void setEdgeStart( app.graph.Branch edge, app.geom.Point p ) {
		Connector3 c = getEdgeRealizer( edge );
		// The given point is stored as an offset from the source cell's center. For a center at
		// (50,40) and p = (60,40), the source point becomes (10,0).
		c.setSourcePoint( new app.geom.Point( p.x - c.getSourceCell().getCenterX(), p.y - c.getSourceCell().getCenterY() ) );
	}

	/** Moves the target end of the edge to the given point. */
	public void setEdgeEnd( app.graph.Branch edge, app.geom.Point p ) {
		Connector3 c = getEdgeRealizer( edge );
		// Same conversion as setEdgeStart, relative to the target cell's center.
		c.setTargetPoint( new app.geom.Point( p.x - c.getTargetCell().getCenterX(), p.y - c.getTargetCell().getCenterY() ) );
	}

	public app.geom.Point getNodeLocation( app.graph.GraphObject node ) {
		// Builds a new point from getNodeX and getNodeY each time.
		return new app.geom.Point(getNodeX(node), getNodeY(node));
	}

	public void setNodeLocation( app.graph.GraphObject node, double x, double y ) {
		getNodeRealizer(node).setLocation(x, y );
	}
		
		
	public void setNodeSize( app.graph.GraphObject node, double width, double height ) {
		getNodeRealizer(node).setSize(width, height);
	}
		
		
	public void setNodeCenter( app.graph.GraphObject node, double width, double height ) {
		getNodeRealizer(node).setCenter(width, height);
	}
		
	
	public void setUrl(URL url) {
		long key = SEED ^ 0x74f6f76a20c2L;
		// The old value is read before the assignment so the "URL" event carries both values. The
		// event fires even when the value is unchanged.
		URL oldURL = getUrl();
		this.url = url;
		fireGraphEvent(this, "URL", oldURL, url);
	}
	
	public URL getUrl() {
		return url;
	}
	
	
		public void addHierarchyListener(HierarchyListener listener) {
			// Listeners are kept in the order they were added, which is the order
			// fireRealizerChanged calls them.
			hierarchyListeners.addLast(listener);
		}
		
		
		public app.graph.ItemCursor getHierarchyListeners() {
			return hierarchyListeners.cursor();
		}
		
		
		public void removeHierarchyListener(HierarchyListener listener) {
			hierarchyListeners.remove(listener);
		}
		
		public app.graph.ItemCursor getViews() {
			return views.cursor();
		}
		
	 
	/**
	 * An explicitly set view wins. Otherwise the first registered view is used, and null is
	 * returned if there is none.
	 */
	public GraphView2 getCurrentView() {
		if (currentView != null) {
			return currentView;
		} else if (views.size() > 0) {
			return (GraphView2) views.first();
		} else {
			return null;
		}
	}
	
	
	public void setCurrentView(GraphView2 view) {
		currentView = view;
	}
	
	
	public void addView(GraphView2 view) {
		// Views are kept in insertion order, so the first view added is the fallback current view.
		views.addLast(view);
	}
	
	public void removeView(GraphView2 view) {

		// This compares against the effective view. Removing the fallback first view clears the
		// explicit view as well, which is already null in that case.
		if (getCurrentView() == view) {
			setCurrentView(null);
		}
		views.remove(view);
	}

	
	public void updateViews() {

		boolean flag2 = Cell.checked;

		// Calls updateView on the registered views in their registration order.
		app.graph.ItemCursor viewCursor = views.cursor();
		while (viewCursor.hasNext()) {
			((GraphView2) viewCursor.current()).updateView();
			viewCursor.advance();

			if (flag2) {
				break;
			}
		}
	}

	
	public void updateViews( double x, double y, double width, double height) {

		boolean flag2 = Cell.checked;

		// Same walk as updateViews(), passing the region to each view.
		app.graph.ItemCursor viewCursor = views.cursor();
		while (viewCursor.hasNext()) {
			((GraphView2) viewCursor.current()).updateView(x, y, width, height);
			viewCursor.advance();

			if (flag2) {
				break;
			}
		}
	}

	
	public void finishEditing() {
		// instanceof is false for null, so with no view this returns without doing anything.
		if (!(getCurrentView() instanceof GraphView2)) {
			return;
		}
		getCurrentView().commitEdit();
	}
	
	
	public void setGraphContextListener(NodeVisitor listener) {
		graphContextListener = listener;
	}
	
	public NodeVisitor getGraphContextListener() {
		return graphContextListener;
	}

	/** Undoes the last change of this graph, when a {@link HistoryManager} records its changes. */
	public void undoChange() {
		// Does nothing unless the context listener is a HistoryManager.
		if ( graphContextListener instanceof HistoryManager ) {
			((HistoryManager) graphContextListener).undo();
		}
	}

	/** Redoes the last undone change of this graph, when a {@link HistoryManager} records its changes. */
	public void redoChange() {
		// Does nothing unless the context listener is a HistoryManager.
		if ( graphContextListener instanceof HistoryManager ) {
			((HistoryManager) graphContextListener).redo();
		}
	}

	/** Registers the handle of a model of this graph; it is told of every change of the structure. */
	public void addHandle( ModelHandle handle ) {
		// A ModelHandle is registered as a plain graph listener, so it gets the same events as any
		// other GraphListener.
		addGraphListener( handle );
	}

	public void removeHandle( ModelHandle handle ) {
		removeGraphListener( handle );
	}
	
	public void notifySelectionChanged() {

		firePreEvent();
		// Cursors over all nodes and all edges are passed, not only the selected ones, and one
		// pre/post pair wraps both calls.
		fireNodeSelectionChanged(nodeCursor());
		fireEdgeSelectionChanged(edgeCursor());
		firePostEvent();
	}
	
	/**
	 * Passes the given edges to the registered {@link NodeVisitor}, if any.
	 */
	public void fireEdgeSelectionChanged( app.graph.EdgeCursor cursor ) {
		// With no context listener set, the cursor is ignored.
		if ( graphContextListener != null ) {
			graphContextListener.visit( this, cursor );
		}
	}
	
	/**
	 * Passes the given nodes to the registered {@link NodeVisitor}, if any.
	 */
	public void fireNodeSelectionChanged( app.graph.Selection selection ) {
		if ( graphContextListener != null ) {
			graphContextListener.visit( this, selection );
		}
	}

	
	/**
	 * Registers a <code>SelectionListener</code> that listens for modifications to the selection.
	 * 
	 * @see #removeSelectionListener
	 */
	public void addSelectionListener( SelectionListener listener ) {
		// A listener added twice is notified twice, and each removeSelectionListener call removes
		// one occurrence.
		selectionListeners.add( listener );
	}
	
	/**
	 * Removes a <code>SelectionListener</code> that listens for modifications to the selection.
	 * 
	 * @see #addSelectionListener
	 */
	public void removeSelectionListener( SelectionListener listener ) {
		selectionListeners.remove( listener );
	}
	
	/**
	 * Returns an iterator for the set of registered selection listener instances.
	 */
	public Iterator getSelectionListeners() {
		// This is the list's own iterator, so calling remove on it unregisters the listener.
		return selectionListeners.iterator();
	}
	
	/**
	 * Fires a selection event to registered {@link SelectionListener} instances.
	 * 
	 * @param source specifies the object that generated the event.
	 * @see #addSelectionListener
	 */
	public void fireSelectionEvent( Object source ) {
		boolean flag = Cell.checked;
		// The event is built only when there are listeners. The list is copied to an array first,
		// so a listener can add or remove listeners during notification without disturbing the
		// loop.
		if ( !selectionListeners.isEmpty() ) {
			SelectionEvent event = new SelectionEvent( this, source );
			SelectionListener[] listeners = new SelectionListener[selectionListeners.size()];
			selectionListeners.toArray(listeners);
			
	        int i = 0;
	        if( i < listeners.length ) {
	        	do {
	        		listeners[i].onGraph2DSelectionEvent( event );
	        		i += 1;
	        		if( flag ) break;
	        	} while( i < listeners.length );
	        }
		}
	}
	
	/**
	 * Registers a <code>GraphListener</code>.
	 * 
	 * @see #removeGraphListener
	 */
	public void addGraphListener( GraphListener listener ) {
		graphListeners.add(listener);
	}
	
	/**
	 * Removes a registered <code>GraphListener</code>.
	 * 
	 * @see #addGraphListener
	 */
	public void removeGraphListener( GraphListener listener ) {
		graphListeners.remove( listener );
	}
	
	/**
	 * Returns an iterator for the set of registered graph listener instances.
	 */
	public Iterator getGraphListeners() {
		return graphListeners.iterator();
	}
	
	/**
	 * Fires a <code>GraphEvent</code> to registered GraphListeners.
	 * 
	 * @param source the element that changed.
	 * @param property the property that changed.
	 * @param oldValue the previous value.
	 * @param newValue the new value.
	 */
	public void fireGraphEvent( Object source, String property, Object oldValue, Object newValue ) {
		// One event object is shared by all listeners. The array snapshot lets listeners change
		// the list while they are being notified.
		if ( !graphListeners.isEmpty() ) {
			GraphEvent event = new GraphEvent( this, source, property, oldValue, newValue );
			GraphListener[] listeners = new GraphListener[graphListeners.size()];
			graphListeners.toArray(listeners);
	        for( int i = 0; i < listeners.length; ++i ) {
	           	listeners[i].onGraph2DEvent( event );
	        }
		}
	}


	protected app.layout.EditFactory createEditFactory() {
		// Passes this graph and null to the LabelFactoryAdapter that the base graph uses as its
		// edit factory.
		return new LabelFactoryAdapter(this, null);
	}
	
	
}
