package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Editor for an image item: a button showing the image, which opens an ImageOptionPicker popup
 * to pick another. The null state shows no image on the null background.
 */
class ComboEditor extends HeldValueEditor implements PickerListener, ActionListener {
    private final JButton button = new JButton();
    private final Color background = button.getBackground();
    private final EditorController controller;

    ComboEditor(ComboItem item, EditorController controller) {
        super(item);
        this.controller = controller;
        button.addActionListener(this);
        setNull(item.isNull());
        setComponentEnabled(item.isEnabled());
    }

    /** Opens the picker below the button. */
    public void actionPerformed(ActionEvent e) {
        ImageOptionPicker picker = new ImageOptionPicker((ComboItem) item, button, button.getBounds(), controller);
        picker.addListener(this);
        picker.getPopupMenu().show(button, 0, button.getHeight());
    }

    public void onSelected(JPopupMenu menu, Object value) {
        menu.setVisible(false);
        setValue(value);
    }

    public void onCancelled() {
    }

    void showValue() {
        button.setIcon(!isNullSelected() && value instanceof Icon ? (Icon) value : null);
        button.setBackground(isNullSelected() ? ThemeDefaults.nullBackground() : background);
    }

    public boolean isComponentEnabled() {
        return button.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        setEnabled(button, enabled);
    }

    public JComponent getComponent() {
        return button;
    }
}
