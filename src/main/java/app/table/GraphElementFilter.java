/*
 * Accepts objects the graph reports as selected bends. A non-PathPoint argument throws
 * ClassCastException.
 */
package app.table;

import app.util.Filter;

class GraphElementFilter
implements Filter
{
	private final Graph2DImpl graph;

	GraphElementFilter(Graph2DImpl graph2D)
	{
		this.graph = graph2D;
	}

	public boolean accept(Object object)
	{
		return this.graph.isBendSelected((PathPoint) object);
	}
}
