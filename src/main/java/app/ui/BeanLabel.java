package app.ui;

import javax.swing.JLabel;

/**
 * An opaque label, which shows a value in a table cell on the cell's background.
 */
final class BeanLabel extends JLabel {

    BeanLabel() {
        setOpaque(true);
    }
}
