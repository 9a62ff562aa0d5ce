package app.table;

/**
 * A change that can be taken back and made again: undo restores the state before the change,
 * redo the state after it.
 */
public interface UndoCommand {

    void undo();

    void redo();
}
