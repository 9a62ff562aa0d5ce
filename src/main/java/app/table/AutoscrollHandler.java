/*
 * Scrolls a view's canvas repeatedly while the mouse is dragged near its edges. mouseDragged
 * measures how far the pointer sits inside the autoscroll insets and passes that distance to
 * scrollBy. scrollBy stores it on a shared AutoScrollListener and starts a Swing Timer that fires
 * that listener. The other mouse events shown, and drags back into the interior, pass a zero
 * delta, which stops the timer. dispose stops the timer and drops the view. A static flag shared
 * by all instances records whether autoscrolling is under way.
 */
package app.table;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

public class AutoscrollHandler
extends ViewMode
{
	/**
	 * Created on the first nonzero scroll and reused after that; set to null by dispose.
	 */
	private Timer scrollTimer;
	private AutoScrollListener scrollState;
	private static boolean autoscrolling = false;

	public AutoscrollHandler()
	{
		this.setGrabFocus(false);
		this.scrollState = new AutoScrollListener(
				this);
	}

	Autoscroll getAutoscroll()
	{
		// The canvas component must implement Autoscroll, or this cast throws ClassCastException.
		return (Autoscroll) this.view.getCanvasComponent();
	}

	public void dispose()
	{
		if (this.view != null) {
			this.setActive(false);
			this.view = null;
			this.scrollState = null;
		}
		if (this.scrollTimer != null) {
			this.scrollTimer.stop();
			this.scrollTimer = null;
		}
	}

	public void scrollBy(int dx, int dy, MouseEvent mouseEvent)
	{
		if (this.scrollState == null) {
			return;
		}
		// Deltas and the event are stored even when zero, so the listener sees the latest values.
		// A timer that is already running is not restarted, so repeated drags only update the
		// deltas.
		boolean scrolling = dx != 0 || dy != 0;
		this.scrollState.deltaX = dx;
		this.scrollState.deltaY = dy;
		this.scrollState.lastEvent = mouseEvent;
		if (scrolling) {
			if (this.scrollTimer == null) {
				// Fires every 100 ms after a 200 ms initial delay. setCoalesce(false) keeps each
				// tick instead of merging queued ones.
				this.scrollTimer = new Timer(100,
						this.scrollState);
				this.scrollTimer.setCoalesce(false);
				this.scrollTimer.setInitialDelay(200);
			}
			if (this.scrollTimer.isRunning()) {
				return;
			}
			this.scrollTimer.restart();
			if (!Cell.alternateFlow) {
				return;
			}
		}
		if (this.scrollTimer != null && this.scrollTimer.isRunning()) {
			this.scrollTimer.stop();
		}
	}

	public void mouseExited(MouseEvent mouseEvent)
	{
		this.scrollBy(0, 0, null);
	}

	public void mouseClicked(MouseEvent mouseEvent)
	{
		this.scrollBy(0, 0, null);
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
		this.scrollBy(0, 0, null);
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
		this.scrollBy(0, 0, null);
	}

	public void mouseDragged(MouseEvent mouseEvent)
	{
		boolean bl = Cell.alternateFlow;
		int x = mouseEvent.getX();
		int y = mouseEvent.getY();
		Dimension dimension = this.view.getCanvasSize();
		int dx = 0;
		int dy = 0;
		Insets insets = this.getAutoscroll().getAutoscrollInsets();
		// Example: with insets.left 20 and x 5, dx becomes -15. With width 500, insets.right 20
		// and x 490, dx becomes 10. Inside the band dx stays 0, which stops the timer.
		horizontal: {
			if (x < insets.left) {
				dx = x - insets.left;
				if (!bl) break horizontal;
			}
			if (x > dimension.width - insets.right) {
				dx = x - (dimension.width - insets.right);
			}
		}
		if (y < insets.top) {
			dy = y - insets.top;
			if (!bl) {
				this.scrollBy(dx, dy, mouseEvent);
				return;
			}
		}
		if (y > dimension.height - insets.bottom) {
			dy = y - (dimension.height - insets.bottom);
		}
		this.scrollBy(dx, dy, mouseEvent);
	}

	static boolean isAutoscrolling()
	{
		return autoscrolling;
	}

	/**
	 * Returns the value just stored, so a caller can set and test the flag in one expression.
	 */
	static boolean setAutoscrolling(boolean autoscrolling)
	{
		AutoscrollHandler.autoscrolling = autoscrolling;
		return autoscrolling;
	}
}
