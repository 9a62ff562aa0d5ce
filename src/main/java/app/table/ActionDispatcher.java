package app.table;

import java.awt.event.ActionEvent;

/**
 * Runs commands, each named by a byte, on the view an action event comes from; each of its
 * actions ({@link ToolAction}, {@link AltToolAction}, {@link CommandAction}) runs one command.
 */
interface ActionDispatcher {

    /** Returns the view the event comes from, the target of the command. */
    GraphView2 getTarget(ActionEvent e);

    void applyCommand(byte command, GraphView2 target);
}
