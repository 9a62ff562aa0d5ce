package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The picker popup's entry that lets the user browse for an image file.
 */
class BrowseItem extends JMenuItem implements ActionListener {
    private final ImageOptionPicker picker;

    BrowseItem(ImageOptionPicker picker, String label) {
        super(label);
        this.picker = picker;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        picker.chooseImage(ImageOptionPicker.menuOf(picker));
    }
}
