package app.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A simple {@link java.awt.event.WindowListener} implementation that hides the {@link Window} when it is being
 * closed.
 */
class HideOnCloseListener extends WindowAdapter
{
	/**
	 * Create a new {@link HideOnCloseListener} instance.
	 */
	public HideOnCloseListener()
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e)
	{
		// The window is hidden rather than disposed, so it keeps its state and can be shown again.
		e.getWindow().hide();
	}
}
