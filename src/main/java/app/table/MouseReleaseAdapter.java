/*
 * A view mode that ignores mouse entry and, on any mouse release, marks the DragTracker it was
 * given as finished.
 */
package app.table;

import java.awt.event.MouseEvent;

class MouseReleaseAdapter extends ViewMode
{
	private final DragTracker owner;

	MouseReleaseAdapter(DragTracker windowFrame, GraphView2 canvas)
	{
		super(canvas);
		this.owner = windowFrame;
	}

	public void mouseEntered(MouseEvent mouseEvent)
	{
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
		this.owner.setFinished(true);
	}
}
