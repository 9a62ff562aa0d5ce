/*
 * A table cell renderer that paints as usual and then lets its RendererHost draw over the result
 * with the same Graphics.
 */
package app.ui;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class PaintDelegateRenderer extends DefaultTableCellRenderer {
    private final RendererHost host;

    PaintDelegateRenderer(RendererHost host) {
        this.host = host;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        host.paintOverlay(this, g);
    }
}
