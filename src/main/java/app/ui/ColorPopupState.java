package app.ui;

import javax.swing.JComponent;

/**
 * What a colour popup or dialog was opened for: the item and the component it opened over.
 */
final class ColorPopupState {
    final OptionItem item;
    final JComponent owner;

    ColorPopupState(OptionItem item, JComponent owner) {
        this.item = item;
        this.owner = owner;
    }
}
