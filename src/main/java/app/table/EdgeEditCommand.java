package app.table;

/**
 * An edit of an edge realizer. It keeps a copy of the realizer as it was when the command was
 * made: undo runs {@link #execute()}, which brings it back, and redo puts back the state the
 * realizer had when it was undone.
 */
abstract class EdgeEditCommand implements UndoCommand {
    final Object savedState;
    private final Connector3 edge;
    private Object undoneState;

    EdgeEditCommand(EditorBinder binder, Connector3 edge) {
        this.edge = edge;
        savedState = edge.createCopy();
    }

    /** Brings the realizer back to the saved state. */
    abstract void execute();

    public void undo() {
        undoneState = edge.createCopy();
        execute();
    }

    public void redo() {
        edge.restore(undoneState);
    }
}
