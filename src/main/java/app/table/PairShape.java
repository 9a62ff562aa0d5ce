/*
 * Bundles two single-edge undo commands, built when the pair is made, into one step.
 */
package app.table;

/**
 * Takes back a change of two edges together.
 */
class PairShape implements UndoCommand {
    private final SingleShape first;
    private final SingleShape second;

    PairShape(Connector3 first, Connector3 second) {
        this.first = new SingleShape(first);
        this.second = new SingleShape(second);
    }

    public void undo() {
        // Undo runs in the reverse of redo's order, so the second edge is taken back first.
        second.undo();
        first.undo();
    }

    public void redo() {
        first.redo();
        second.redo();
    }
}
