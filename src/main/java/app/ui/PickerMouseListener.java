package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * A click in the picker popup's image list picks the image under the mouse.
 */
class PickerMouseListener extends MouseAdapter {
    private final ImageOptionPicker picker;
    private final JList list;

    PickerMouseListener(ImageOptionPicker picker, JList list) {
        this.picker = picker;
        this.list = list;
    }

    public void mouseReleased(MouseEvent e) {
        int index = list.locationToIndex(e.getPoint());
        if (index >= 0)
            picker.notifySelected(ImageOptionPicker.itemsOf(picker)[index]);
    }
}
