/*
 * Callback visited either through an edge cursor or a selection.
 */
package app.table;

import app.graph.EdgeCursor;
import app.graph.Selection;

public interface NodeVisitor{


	public void visit(Graph2DImpl g, EdgeCursor nodeCursor);


	public void visit(Graph2DImpl g, Selection nodes);
}
