/*
 * An undoable removal of one edge: undo reinserts the stored edge into the graph, and redo removes
 * it again.
 */
package app.table;

import app.graph.Branch;
import app.graph.Graph;

class ReversibleEdit extends GraphAction
{
    Branch edge;
    Graph editor;

    ReversibleEdit(final Graph editor, final Branch edge1)
    {
        this.edge = edge1;
        this.editor = editor;
    }

    public void undoAction()
    {
        this.editor.reinsertEdge(this.edge);
    }

    public void redoAction()
    {
        this.editor.removeEdge(this.edge);
    }

}
