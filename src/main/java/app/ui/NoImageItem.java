package app.ui;

import javax.swing.JMenuItem;

/**
 * The picker popup's entry that picks the item's value for no image, through a
 * {@link ResetAction}, which reads that value from the item itself.
 */
class NoImageItem extends JMenuItem {

    NoImageItem(ImageOptionPicker picker, String label, Object emptyValue) {
        super(new ResetAction(picker, label));
    }
}
