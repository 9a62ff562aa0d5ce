/*
 * Holds a set of selected items that is limited to either nodes or edges, as fixed by the
 * constructor's type. Node methods act only in a node model and edge methods only in an edge
 * model; in the other kind of model they do nothing, return false or iterate over nothing.
 * Attaching registers a lazily created handle with the source graph.
 */
package app.table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.graph.Branch;
import app.graph.GraphObject;

public abstract class SelectionModel extends AbstractGraphModel
{
	public static final byte NODE_TYPE = 1;
	public static final byte EDGE_TYPE = 2;

	final byte type;
	ModelHandle handle;
	boolean exclusive;
	int limit;
	final Set items;

	protected SelectionModel( byte type ) {
		super();
		// Any type other than NODE_TYPE or EDGE_TYPE is rejected, so type and items are always set
		// once construction succeeds; limit starts at 100 and exclusive at false.
		switch (type) {
			case NODE_TYPE:
			case EDGE_TYPE:
				this.type = type;
				limit = 100;
				this.items = new HashSet();
				break;

			default:
				throw new IllegalArgumentException(
					"Unsupported type: " +
					type );
		}
	}

	public byte getType() {
		return type;
	}

	public boolean isExclusive() {
		return exclusive;
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	// edge support
	public void addEdge( Branch edge ) {
		if (EDGE_TYPE == type) {
			// Null is reported before a wrong graph; with exclusive set, adding c to {a, b} leaves
			// {c}, so the set then holds at most one edge.
			if (edge == null || edge.getGraph() != getSourceGraph()) {
				if (edge == null) {
					throw new IllegalArgumentException(
						"null"
					);
				}
				throw new IllegalArgumentException(
					"edge not in model graph"
				);
			}
			if (exclusive) {
				items.clear();
			}
			items.add( edge );
		}
	}

	public void removeEdge( Branch edge ) {
		if (EDGE_TYPE == type) {
			items.remove( edge );
		}
	}

	public boolean containsEdge( Branch edge ) {
		if (EDGE_TYPE != type) {
			return false;
		}
		return items.contains( edge );
	}

	public void clearEdges() {
		if (EDGE_TYPE == type) {
			items.clear();
		}
	}

	public Iterator edgeIterator() {
		if (EDGE_TYPE == type) {
			// The returned iterator is a read-only view, and calling its remove throws
			// UnsupportedOperationException.
			return Collections.unmodifiableCollection(
				items ).iterator();
		}
		return Collections.EMPTY_LIST.iterator();
	}

	// node support
	public void addNode( GraphObject node ) {
		if (NODE_TYPE == type) {
			// Applies the same null check, graph check and exclusive rule as addEdge, but to
			// nodes.
			if (node == null || node.getGraph() != getSourceGraph()) {
				if (node == null) {
					throw new IllegalArgumentException(
						"null"
					);
				}
				throw new IllegalArgumentException(
					"node not in model graph"
				);
			}
			if (exclusive) {
				items.clear();
			}
			items.add( node );
		}
	}

	public void removeNode( GraphObject node ) {
		if (NODE_TYPE == type) {
			items.remove( node );
		}
	}

	public boolean containsNode( GraphObject node ) {
		if (NODE_TYPE != type) {
			return false;
		}
		return items.contains( node );
	}

	public void clearNodes() {
		if (NODE_TYPE == type) {
			items.clear();
		}
	}

	public Iterator nodeIterator() {
		if (NODE_TYPE == type) {
			return Collections.unmodifiableCollection(
				items ).iterator();
		}
		return Collections.EMPTY_LIST.iterator();
	}

	/**
	 * Registers this model's handle with the source graph,
	 * creating the handle on first use.
	 * @see #getSourceGraph()
	 */
	public void attach() {
		// The handle is created once and then reused, so repeated attach and detach cycles
		// register the same handle object.
		if (handle == null) {
			handle = createHandle();
		}
		getSourceGraph().addHandle( handle );
	}

	/**
	 * Removes this model's handle from the source graph.
	 * @see #getSourceGraph()
	 */
	public void detach() {
		if (handle != null) {
			getSourceGraph().removeHandle( handle );
		}
	}

	protected ModelHandle createHandle() {
		return new SelectionHandle( this );
	}

	public ModelView createView() {
		return new SelectionView( this );
	}
}
