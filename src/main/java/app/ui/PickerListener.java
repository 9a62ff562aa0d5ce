package app.ui;

import javax.swing.JPopupMenu;

/**
 * Told when the user picks a value in a popup, or closes the popup without a pick.
 */
interface PickerListener {

    void onSelected(JPopupMenu menu, Object value);

    void onCancelled();
}
