package app.table;

import app.graph.ItemCursor;
import app.graph.Selection;

/**
 * Visits nodes given either as a cursor or as a selection.
 */
public interface NodeVisitor{


	public void visit(Graph2DImpl g, ItemCursor nodeCursor);


	public void visit(Graph2DImpl g, Selection nodes);
}
