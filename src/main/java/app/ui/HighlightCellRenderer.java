package app.ui;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A {@link DefaultTableCellRenderer} that lets its {@link RendererHost} paint a highlight on top of it.
 */
class HighlightCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Create a new {@link HighlightCellRenderer} instance.
	 */
	HighlightCellRenderer(RendererHost owner)
	{
        this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
        // The highlight is painted after the default rendering, so it is drawn on top of the
        // cell's background and text.
        owner.paintOverlay(this, g);
	}

    final private RendererHost owner;
}
