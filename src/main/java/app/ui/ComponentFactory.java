package app.ui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Makes the plain Swing parts of option editors, and names the editor map key that asks for
 * compact (alternate) row counts.
 */
class ComponentFactory {
    /** Editor map key: Boolean.TRUE makes text editors use their items' alternate row counts. */
    static final String USE_ALTERNATE_ROWS = "ComponentFactory.useAlternateRows";
    static final String COMPACT_KEY = USE_ALTERNATE_ROWS;

    static JTextField createTextField() {
        return new JTextField();
    }

    /** Creates a square "..." button of the given edge length. */
    static AbstractButton createButton(int size) {
        JButton button = new JButton("...");
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setPreferredSize(new Dimension(size, size));
        return button;
    }

    /** Lets a combo box show up to 20 entries before it scrolls. */
    static void applyDefaults(JComboBox comboBox) {
        comboBox.setMaximumRowCount(20);
    }
}
