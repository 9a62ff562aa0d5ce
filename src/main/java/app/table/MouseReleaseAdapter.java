package app.table;

import java.awt.event.MouseEvent;

class MouseReleaseAdapter extends ViewMode
{
	private final ViewFrame owner;

	MouseReleaseAdapter(ViewFrame windowFrame, GraphCanvas canvas)
	{
		super(canvas);
		this.owner = windowFrame;
	}

	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

	/**
	 * Any release marks the owner frame finished, wherever it happens.
	 */
	public void mouseReleased(MouseEvent mouseEvent)
	{
		this.owner.setFinished(true);
	}
}
