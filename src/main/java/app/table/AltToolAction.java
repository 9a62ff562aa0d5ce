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
        // Runs command 2 on the event's target, where ToolAction applies command 3.
        this.this$0.runCommand((byte) 2, this.this$0.getTarget(e));
    }
}
