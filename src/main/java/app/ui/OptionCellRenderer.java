package app.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an item's values by their translations: the key is the item's name, a dot and the value;
 * without a controller or a translation the value's text is shown.
 */
class OptionCellRenderer extends DefaultListCellRenderer {
    private final OptionItem item;
    private final EditorController controller;

    OptionCellRenderer(OptionItem item, EditorController controller) {
        this.item = item;
        this.controller = controller;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, textOf(item, controller, value), index, isSelected, cellHasFocus);
    }

    /** Returns the text shown for a value of the item; null gives an empty text. */
    static String textOf(OptionItem item, EditorController controller, Object value) {
        if (value == null)
            return "";
        if (controller != null) {
            String key = item.getName() + '.' + value;
            String text = controller.lookup(key);
            if (text != null && !text.equals(key))
                return text;
        }
        return value.toString();
    }
}
