package app.table;

/**
 * Takes back a change of an edge: it keeps a copy of the realizer, and undo and redo each swap
 * the state of the realizer with the kept one.
 */
class SingleShape implements UndoCommand {
    final Connector3 edge;
    private Connector3 kept;

    SingleShape(Connector3 edge) {
        this.edge = edge;
        kept = edge.createCopy();
    }

    public void undo() {
        Connector3 now = edge.createCopy();
        apply(kept);
        kept = now;
    }

    public void redo() {
        undo();
    }

    /** Gives the realizer the state of the given copy. */
    void apply(Connector3 state) {
        edge.restore(state);
    }
}
