/*
 * Wraps an undo stack with a default capacity of 40, pushing commands onto it and replaying them
 * through undo and redo.
 */
package app.table;

import app.model.UndoStack;

/**
 * A class which is used to store and flush out old undo actions.
 */
class UndoHistory 
{
    UndoStack stack;

    public UndoHistory()
    {
        stack = new UndoStack();
        // Callers can replace this default later through setCapacity.
        stack.setCapacity(40);
    }

    public void setCapacity(final int count) 
    {
        stack.setCapacity(count);
    }

    public int getSize() 
    {
        return stack.size();
    }

    public void push(final UndoCommand entry) 
    {
        stack.push(entry);
    }

    public boolean canUndo() 
    {
        return stack.canUndo();
    }

    public boolean isEmpty() 
    {
        return stack.isEmpty();
    }

    public void undo() 
    {
        // When the stack returns null, the call does nothing rather than failing.
        final UndoCommand edit = stack.popUndo();
        if (edit != null) {
            edit.undo();
        }
    }

    public void redo() 
    {
        // As in undo, a null redo entry is skipped silently.
        final UndoCommand edit = stack.popRedo();
        if (edit != null) {
            edit.redo();
        }
    }

    public Object peek() 
    {
        return stack.peek();
    }

    public boolean remove(final Object token) 
    {
        return stack.remove(token);
    }
}
