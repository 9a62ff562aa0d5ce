package app.table;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * A panel that paints nothing itself: the canvas of a view, which receives the mouse events while
 * the view paints its graph beneath. Dragging within its insets scrolls the view.
 */
class CanvasPanel extends JPanel implements Autoscroll {

  /** The width of the border, on each side, where a drag scrolls the view. */
  private static final int INSET = 20;

  private final GraphView2 view;

  CanvasPanel(final GraphView2 view) {
    this.view = view;
  }

  /**
   * Not calling super skips the default background fill.
   */
  protected void paintComponent(final Graphics g) {
    // intentionally paints nothing, not even the background
  }

  public Insets getAutoscrollInsets() {
    return new Insets(INSET, INSET, INSET, INSET);
  }

  /**
   * Moves the view's centre by as many pixels as the cursor lies inside the insets; a cursor 15
   * pixels from the left edge moves it 5 pixels to the left.
   */
  public void autoscroll(final Point cursor) {
    final int dx = Math.min(cursor.x - INSET, 0) + Math.max(cursor.x - (getWidth() - INSET), 0);
    final int dy = Math.min(cursor.y - INSET, 0) + Math.max(cursor.y - (getHeight() - INSET), 0);
    final Point2D center = view.getCenter();
    view.setCenter(center.getX() + dx / view.getZoom(), center.getY() + dy / view.getZoom());
  }
}
