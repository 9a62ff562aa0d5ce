package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A delegating painter which paints its delegate with a transform that
 * undoes the view's translation and zoom.
 */
public class ScaledPainter implements Node2 {

  protected GraphView2 zoomModel;
  protected Node2 delegate;

  /**
   * Instantiate a <code>ScaledPainter</code> with the specified
   * view and delegate painter.
   *
   * @param zoomModel the specified view
   * @param delegate the specified delegate painter
   */
  public ScaledPainter(GraphView2 zoomModel, Node2 delegate) {
    this.zoomModel = zoomModel;
    this.delegate = delegate;
  }

  /**
   * Returns the bounding box for painting.
   *
   * @return the bounding box for painting
   */
  public Rectangle getBounds() {

    Rectangle dBounds = this.delegateBounds();
    Point2D viewPos = this.zoomModel.getViewPoint();
    // Inverse zoom. Example: zoom 2 and view point (100, 50) map delegate point (10, 10) to (105,
    // 55). Zoom 0 gives infinity.
    double scale = 1.0 / this.zoomModel.getZoom();

    AffineTransform transform = new AffineTransform();
    transform.translate(viewPos.getX(), viewPos.getY());
    transform.scale(scale, scale);

    // Bounds come back in graph coordinates, while the delegate works in view pixels that do not
    // scale with zoom.
    return transform.createTransformedShape(dBounds).getBounds();
  }

  /**
   * Paints content into the specified <code>Graphics2D</code>.
   *
   * @param gfx the specified <code>Graphics2D</code>
   */
  public void paint(Graphics2D gfx) {
    AffineTransform oldTransform = gfx.getTransform();

    // A transform stored on gfx replaces the one computed from the view.
    TransformState tupel = RenderingHints2.getTransformState(gfx);

    if (tupel == null || tupel.getTransform() == null) {
      Point2D viewPos = this.zoomModel.getViewPoint();
      double scale = 1.0 / this.zoomModel.getZoom();

      gfx.translate(viewPos.getX(), viewPos.getY());
      gfx.scale(scale, scale);

      this.paintDelegate(gfx);
    } else {
      gfx.setTransform(tupel.getTransform());
      this.paintDelegate(gfx);
    }
    // Restored in both branches so the caller's transform survives.
    gfx.setTransform(oldTransform);
  }

  /**
   * This method is called by {@link #paint(Graphics2D)} to paint the delegate
   * painter. Override this, if there's any need to alter painting behavior.
   *
   * @param gfx the specified <code>Graphics2D</code>
   */
  protected void paintDelegate(Graphics2D gfx) {
    this.delegate.paint(gfx);
  }

  /**
   * This method is called by {@link #getBounds()} to retrieve the bounding box
   * of the delegate painter. Override this, if there's any need to alter
   * bounding behavior.
   *
   * @return the bounding box of the delegate painter
   */
  protected Rectangle delegateBounds() {
    return this.delegate.getBounds();
  }
}
