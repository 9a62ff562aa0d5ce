package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AltToolAction extends AbstractAction {
    private final ActionDispatcher this$0;

    AltToolAction(final ActionDispatcher theDispatcher, final String theName) {
        super(theName);
        this.this$0 = theDispatcher;
    }

    public void actionPerformed(final ActionEvent e) {
        // Applies command 2 to the event's target, where ToolAction applies command 3.
        this.this$0.applyCommand((byte) 2, this.this$0.getTarget(e));
    }
}
