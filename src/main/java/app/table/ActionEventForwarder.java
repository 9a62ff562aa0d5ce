package app.table;

import java.awt.event.ActionEvent;

/**
 * Resolves the context through the owning GraphActions instead of a fixed view.
 */
class ActionEventForwarder extends ContextAction
{
    private final GraphActions owner;
    
    ActionEventForwarder( final GraphActions owner )
    {
        this.owner = owner;
    }
    
    protected GraphView2 createContext( final ActionEvent e )
    {
        return owner.contextFor(e);
    }
}
