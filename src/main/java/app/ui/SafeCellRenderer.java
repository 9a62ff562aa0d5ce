/*
 * A table cell renderer that tolerates a ClassCastException from setting or painting text when the
 * current text passes HelpToolTip's HTML check, and rethrows the exception otherwise. Its tool
 * tips are HelpToolTip instances bound to this renderer.
 */
package app.ui;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.table.DefaultTableCellRenderer;

class SafeCellRenderer extends DefaultTableCellRenderer {
    public void setText(String text) {
        try {
            super.setText(text);
        }
        catch (ClassCastException ex) {
            // Swallowed only when the tool tip helper accepts the current text
            if (isValidHtml(getText()))
                return;
            throw ex;
        }
    }

    protected void paintComponent(Graphics graphics) {
        try {
            super.paintComponent(graphics);
        }
        catch (ClassCastException ex) {
            // This follows the same rule as setText: the exception is swallowed only for text that
            // HelpToolTip accepts, and the rest of this paint is skipped.
            if (isValidHtml(getText()))
                return;
            throw ex;
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
    }

    public JToolTip createToolTip() {
        // A new HelpToolTip is created for each request and attached to this renderer.
        JToolTip tooltip = new HelpToolTip();
        tooltip.setComponent(this);
        return tooltip;
    }

    static boolean isValidHtml(String text) {
        return HelpToolTip.isValidHtml(text);
    }
}
