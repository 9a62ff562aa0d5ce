package app.table;

import java.awt.event.ActionEvent;

/**
 * Resolves the context through the owning action instead of a fixed view.
 */
class ActionEventForwarder extends ObjectSelectionAction
{
    private final ActionBase owner;
    
    ActionEventForwarder( final ActionBase owner )
    {
        this.owner = owner;
    }
    
    protected GraphView2 createContext( final ActionEvent e )
    {
        return owner.viewOf(e);
    }
}
