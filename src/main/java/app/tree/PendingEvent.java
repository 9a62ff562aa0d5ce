package app.tree;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree event kept back while a group of changes runs: 0 nodes removed, 1 nodes inserted,
 * 2 nodes changed.
 */
final class PendingEvent {
    final TreeModelEvent event;
    private final byte type;

    PendingEvent(TreeModelEvent event, byte type) {
        this.event = event;
        this.type = type;
    }

    /** Sends the event to each of the given TreeModelListeners. */
    void dispatch(List listeners) {
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            TreeModelListener listener = (TreeModelListener) all[i];
            if (type == 0) {
                listener.treeNodesRemoved(event);
            } else if (type == 1) {
                listener.treeNodesInserted(event);
            } else {
                listener.treeNodesChanged(event);
            }
        }
    }
}
