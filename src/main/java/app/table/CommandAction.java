/*
 * Swing action that, when fired, makes its dispatcher apply command code 3 to the target the
 * dispatcher resolves from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{
  CommandAction(ActionDispatcher target, String name)
  {
    super(name);
    this.owner = target;
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e)
  {
    owner.applyCommand((byte) 3, owner.getTarget(e));
  }

  private final ActionDispatcher owner;
}
