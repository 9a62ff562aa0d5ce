package app.ui;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Gives a component the font family named by the new property value, in the style and size
 * of its first font; a value that is no String brings back the first font.
 */
class FontChangeListener implements PropertyChangeListener {
    private final JComponent component;
    private final Font font;

    FontChangeListener(JComponent component, Font font) {
        this.component = component;
        this.font = font;
    }

    public void propertyChange(PropertyChangeEvent e) {
        Object name = e.getNewValue();
        component.setFont(name instanceof String ? new Font((String) name, font.getStyle(), font.getSize()) : font);
    }
}
