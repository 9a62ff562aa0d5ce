/*
 * Walks every bend of every edge in a graph as one flat sequence, forward or backward. An edge
 * cursor moves over the edges, and for each edge that has bends, that edge realizer's bend cursor
 * is walked. The field next holds the bend under the cursor and becomes null when the walk runs
 * off the end; hasNext reports whether it is set. remove always throws
 * UnsupportedOperationException.
 */
package app.table;

import app.graph.EdgeCursor;

class GraphElementIterator
implements Refreshable
{
	/**
	 * The outer cursor over edges; current is the bend cursor of the edge it stands on.
	 */
	EdgeCursor cellIterator;
	Refreshable current;
	PathPoint next;
	Graph2DImpl graph;

	GraphElementIterator(Graph2DImpl graph)
	{
		this.graph = graph;
		this.cellIterator = graph.edges();
		this.reset();
	}

	public Object getNext()
	{
		return this.next;
	}

	public PathPoint current()
	{
		return this.next;
	}

	/**
	 * Stops at the first edge that has bends and points at its first bend. Each edge without bends
	 * sets next to null and is passed over.
	 */
	public void reset()
	{
		boolean bl = Cell.alternateFlow;
		this.cellIterator.reset();
		while (this.cellIterator.hasNext()) {
			Connector3 edgeRealizer =
				this.graph.getEdgeRealizer(this.cellIterator.current());
			if (edgeRealizer.bendCount() > 0) {
				this.current = edgeRealizer.bends();
				this.next = this.current.current();
				return;
			}
			this.next = null;
			this.cellIterator.advance();
			if (bl) break;
		}
	}

	/**
	 * Mirrors reset: starts from the last edge and stops at the last bend of the last edge that
	 * has bends.
	 */
	public void resetToEnd()
	{
		boolean bl = Cell.alternateFlow;
		this.cellIterator.resetToEnd();
		while (this.cellIterator.hasNext()) {
			Connector3 edgeRealizer =
				this.graph.getEdgeRealizer(this.cellIterator.current());
			if (edgeRealizer.bendCount() > 0) {
				this.current = edgeRealizer.bends();
				this.current.resetToEnd();
				this.next = this.current.current();
				return;
			}
			this.next = null;
			this.cellIterator.moveBack();
			if (bl) break;
		}
	}

	public void advance()
	{
		boolean bl = Cell.alternateFlow;
		try {
			// Moves within the current edge's bends first. Only when they run out does the edge
			// cursor move on to the next edge with bends, landing on its first bend.
			this.current.advance();
			if (this.current.hasNext()) {
				this.next = this.current.current();
				if (!bl) {
					return;
				}
			}
			this.cellIterator.advance();
			while (this.cellIterator.hasNext()) {
				Connector3 edgeRealizer =
					this.graph.getEdgeRealizer(this.cellIterator.current());
				if (bl) {
					return;
				}
				if (edgeRealizer.bendCount() > 0) {
					this.current = edgeRealizer.bends();
					this.next = this.current.current();
					return;
				}
				this.cellIterator.advance();
				if (bl) break;
			}
			// No later edge has bends, so the walk has ended.
			this.next = null;
		}
		catch (UnsupportedOperationException unsupportedOperationException) {
			throw unsupportedOperationException;
		}
	}

	public void moveBack()
	{
		boolean bl = Cell.alternateFlow;
		try {
			this.current.moveBack();
			if (this.current.hasNext()) {
				this.next = this.current.current();
				if (!bl) {
					return;
				}
			}
			this.cellIterator.moveBack();
			while (this.cellIterator.hasNext()) {
				Connector3 edgeRealizer =
					this.graph.getEdgeRealizer(this.cellIterator.current());
				if (bl) {
					return;
				}
				if (edgeRealizer.bendCount() > 0) {
					this.current = edgeRealizer.bends();
					// Entering an earlier edge starts at its last bend, so backward order is the
					// exact reverse of forward order.
					this.current.resetToEnd();
					this.next = this.current.current();
					return;
				}
				this.cellIterator.moveBack();
				if (bl) break;
			}
			this.next = null;
		}
		catch (UnsupportedOperationException unsupportedOperationException) {
			throw unsupportedOperationException;
		}
	}

	public boolean hasNext()
	{
		try {
			return this.next != null;
		}
		catch (UnsupportedOperationException unsupportedOperationException) {
			throw unsupportedOperationException;
		}
	}

	/**
	 * Counts the bends of all edges.
	 */
	public int size()
	{
		// Counts with a fresh edge cursor on each call, so the walk's position is not disturbed.
		int count = 0;
		for (EdgeCursor edges = this.graph.edges(); edges.hasNext(); edges.advance()) {
			count += this.graph.getEdgeRealizer(edges.current()).bendCount();
		}
		return count;
	}

	public int remove()
	{
		throw new UnsupportedOperationException();
	}
}
