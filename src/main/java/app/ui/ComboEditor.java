package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Editor for an image item: a button showing the image, which opens an ImageOptionPicker popup
 * to pick another. The null state shows no image on the null background.
 */
class ComboEditor extends BaseEditor implements PickerListener, ActionListener {
    private final JButton button = new JButton();
    private final Color background = button.getBackground();
    private final EditorController controller;
    private Object value;
    private boolean nullSelected;

    ComboEditor(ComboItem item, EditorController controller) {
        super(item);
        this.controller = controller;
        button.addActionListener(this);
        value = item.getValue();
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

    private void showValue() {
        button.setIcon(!nullSelected && value instanceof Icon ? (Icon) value : null);
        button.setBackground(nullSelected ? ThemeDefaults.nullBackground() : background);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        if (Values.changed(value, newValue)) {
            try {
                fireVetoableChange(VALUE_PROPERTY, value, newValue);
            } catch (PropertyVetoException e) {
                return;
            }
            Object old = value;
            value = newValue;
            fireValueChanged(old, newValue);
        }
        setNull(false);
    }

    public boolean isNullSelected() {
        return nullSelected;
    }

    void setNull(boolean flag) {
        boolean old = nullSelected;
        nullSelected = flag;
        showValue();
        if (old != flag)
            fireNullChanged(old, flag);
    }

    public boolean isComponentEnabled() {
        return button.isEnabled();
    }

    public void setComponentEnabled(boolean enabled) {
        boolean old = button.isEnabled();
        if (old != enabled) {
            button.setEnabled(enabled);
            fireEnabledChanged(old, enabled);
        }
    }

    public JComponent getComponent() {
        return button;
    }
}
