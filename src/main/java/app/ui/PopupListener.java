package app.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Reports a picker popup closed without a pick as a cancellation.
 */
class PopupListener implements PopupMenuListener {
    private final ImageOptionPicker picker;

    PopupListener(ImageOptionPicker picker) {
        this.picker = picker;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        picker.notifyCancelled();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }
}
