package app.table;

/**
 * A recorded change of a graph: its undo and redo steps are the subclass's undoAction and
 * redoAction.
 */
abstract class GraphAction implements UndoCommand {

    /** Restores the graph as it was before the change. */
    public abstract void undoAction();

    /** Makes the change again. */
    public abstract void redoAction();

    public void undo() {
        undoAction();
    }

    public void redo() {
        redoAction();
    }
}
