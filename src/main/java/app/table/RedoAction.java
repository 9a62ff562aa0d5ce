/*
 * A Swing action labelled "Redo" that asks its HistoryManager to redo a step and then calls
 * HistoryManager.updateActions.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Redo action.
 */
final class RedoAction extends AbstractAction {
    private static final long keySeed;
    private final HistoryManager manager;
  
    RedoAction(final HistoryManager manager) {
      super("Redo");
      this.manager = manager;
      // Starts disabled until some other code calls setEnabled on it.
      setEnabled(false);
    }
  
    public void actionPerformed(final ActionEvent e) {
      manager.redo();
      // Called after redo, so updateActions sees the manager's state after the step.
      HistoryManager.updateActions(manager);
    }

    static {
        keySeed = BitVector.createRegistered(-8349602668052104899L, -7696746109780869894L, null).mixIn(163932091884517L);
    }
}
