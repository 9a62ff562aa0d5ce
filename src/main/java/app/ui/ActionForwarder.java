package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that calls {@link ActionSource#fire()} on its owner for every action.
 */
class ActionForwarder implements ActionListener
{
    /**
     * Create a new {@link ActionForwarder} instance.
     *
     * @param owner  the {@link ActionSource} to notify with fire()
     */
    ActionForwarder(ActionSource owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // The event itself is ignored; every action, whatever its source or command, fires the
        // owner once.
        owner.fire();
    }

    /**
     * A container:
     * <ul>
     * <li><code>owner</code> is a {@link ActionSource} to fire.
     * </ul>
     */
    final private ActionSource owner;
}
