package app.tree;

import java.util.EventListener;

/**
 * Listener interface for being notified about underlying graph changes.
 */
public interface ModelChangeListener extends EventListener {
    /**
     * Informs the listener about a layout change.
     *
     * @param event the event containing change information.
     */
    void onGraphChange(LayoutChange event);
}
