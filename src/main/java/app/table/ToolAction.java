package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction {
    private final ActionDispatcher this$0;

    ToolAction(final ActionDispatcher theDispatcher, final String theName) {
        super(theName);
        this.this$0 = theDispatcher;
    }

    public void actionPerformed(final ActionEvent e) {
        // Applies command 3 to the event's target. AltToolAction instead applies command 2.
        this.this$0.applyCommand((byte) 3, this.this$0.getTarget(e));
    }
}
