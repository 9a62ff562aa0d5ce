package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The picker popup's entry that picks the item's value for no image.
 */
class NoImageItem extends JMenuItem implements ActionListener {
    private final ImageOptionPicker picker;
    private final Object emptyValue;

    NoImageItem(ImageOptionPicker picker, String label, Object emptyValue) {
        super(label);
        this.picker = picker;
        this.emptyValue = emptyValue;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        picker.notifySelected(emptyValue);
    }
}
