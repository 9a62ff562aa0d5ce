/*
 * A boolean map over edges that reports each edge's visibility as the GraphEditor judges it; every
 * non-edge key, including null, maps to false.
 */
package app.table;

import app.graph.Branch;
import app.util.MapAdapter;

class VisibilityFilter
extends MapAdapter
{
	private final GraphEditor editor;

	VisibilityFilter(GraphEditor graphEditor)
	{
		this.editor = graphEditor;
	}

	public boolean getBool(Object object)
	{
		if (object instanceof Branch) {
			Branch edge = (Branch) object;
			return this.editor.isVisible(edge);
		}
		return false;
	}
}
