package app.table;

/**
 * An {@link UndoCommand} that does nothing.
 */
class EmptyCallback implements UndoCommand{
  /**
   * Undo and redo leave all state unchanged.
   */
  public void undo() {
  }

  public void redo() {
  }
}
