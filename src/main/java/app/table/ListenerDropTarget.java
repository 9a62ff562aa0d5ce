/*
 * Registers the listener on a drop target for the component; in a headless environment
 * construction throws HeadlessException.
 */
package app.table;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

final class ListenerDropTarget extends DropTarget {

    public ListenerDropTarget(Component c, DropTargetListener dropTargetListener) throws HeadlessException {
        super(c, dropTargetListener);
    }
}
