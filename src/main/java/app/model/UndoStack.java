package app.model;

import java.util.ArrayList;

import app.table.UndoCommand;

/**
 * The commands of an undo history, oldest first, with a mark between the ones that can be undone
 * and the ones that were undone and can be redone. Past its capacity the oldest command is
 * dropped.
 */
public class UndoStack {
    private final ArrayList commands = new ArrayList();
    /** Number of commands that can be undone: those before the mark. */
    private int mark;
    private int capacity = Integer.MAX_VALUE;

    /** Sets how many commands are kept; the oldest ones past it are dropped now. */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
        trim();
    }

    public int size() {
        return commands.size();
    }

    public boolean isEmpty() {
        return commands.isEmpty();
    }

    /** Adds a command to undo next; the commands that were undone can no longer be redone. */
    public void push(UndoCommand command) {
        commands.subList(mark, commands.size()).clear();
        commands.add(command);
        mark++;
        trim();
    }

    private void trim() {
        while (commands.size() > capacity) {
            commands.remove(0);
            mark = Math.max(0, mark - 1);
        }
    }

    public boolean canUndo() {
        return mark > 0;
    }

    public boolean canRedo() {
        return mark < commands.size();
    }

    /** Returns the command to undo and moves the mark before it, or returns null when there is none. */
    public UndoCommand popUndo() {
        return canUndo() ? (UndoCommand) commands.get(--mark) : null;
    }

    /** Returns the command to redo and moves the mark after it, or returns null when there is none. */
    public UndoCommand popRedo() {
        return canRedo() ? (UndoCommand) commands.get(mark++) : null;
    }

    /** Returns the command that would be undone next, or null. */
    public Object peek() {
        return canUndo() ? commands.get(mark - 1) : null;
    }

    /** Removes the given command from the history; returns whether it was there. */
    public boolean remove(Object command) {
        int index = commands.indexOf(command);
        if (index < 0) {
            return false;
        }
        commands.remove(index);
        if (index < mark) {
            mark--;
        }
        return true;
    }
}
