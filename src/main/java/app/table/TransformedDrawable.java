/*
 * Wraps a Drawable and paints it with the alpha, rotation, shear and scale held in a six-slot
 * array, which others can change through matrixOf. getBounds and paintWith build the transform the
 * same way, pivoting on the centre of the delegate's current bounds, so the reported bounds match
 * what is painted. Painting saves the graphics transform and composite before the delegate call
 * and restores them after it.
 */
package app.table;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public final class TransformedDrawable implements Drawable {

  static final int ALPHA_INDEX = 0;
  static final int ROTATION_INDEX = 1;
  static final int SHEAR_X_INDEX = 2;
  static final int SHEAR_Y_INDEX = 3;
  static final int SCALE_X_INDEX = 4;
  static final int SCALE_Y_INDEX = 5;

  private final Drawable delegate;
  private final double[] matrix;
  private final Rectangle cachedBounds;

  public TransformedDrawable(Drawable delegate) {
    this.delegate = delegate;
    // Slot 0 is alpha, 1 rotation in radians, 2 and 3 shear, 4 and 5 x and y scale. They start
    // at the identity, so the delegate paints as it is until they are set.
    matrix = new double[]{ 1, 0, 0, 0, 1, 1 };
    // One Rectangle is reused: getBounds passes it to transformBounds as the target on every call,
    // so any caller holding the returned object sees it change.
    cachedBounds = new Rectangle(delegate.getBounds());
  }

  public Rectangle getBounds() {
    Rectangle bounds = delegate.getBounds();
    double cx = bounds.getCenterX();
    double cy = bounds.getCenterY();
    AffineTransform at = new AffineTransform();
    at.translate(cx, cy);
    // AffineTransform concatenates, so each point is moved to a centred origin, scaled, sheared,
    // rotated and then moved back. Example: a scale of 2 on a 10 by 10 box at 0,0 (centre 5,5)
    // gives a box at -5,-5 of size 20.
    at.rotate(matrix[ROTATION_INDEX]);
    at.shear(matrix[SHEAR_X_INDEX], matrix[SHEAR_Y_INDEX]);
    at.scale(matrix[SCALE_X_INDEX], matrix[SCALE_Y_INDEX]);
    at.translate(-cx, -cy);
    app.geom.GeomUtil.transformBounds(bounds.getX(),
            bounds.getY(),
            bounds.width,
            bounds.height,
            at,
            cachedBounds);
    return cachedBounds;
  }

  public void paint(Graphics2D gfx) {
    paintWith(gfx, false);
  }

  public void paintComposite(Graphics2D gfx) {
    paintWith(gfx, true);
  }

  private void paintWith(Graphics2D gfx, boolean composite) {
    // A zero scale collapses the drawable, so the method returns before touching the composite or
    // the transform.
    if (0 == matrix[SCALE_X_INDEX] || 0 == matrix[SCALE_Y_INDEX]) {
      return;
    }
    AffineTransform old = gfx.getTransform();
    Composite ac = gfx.getComposite();
    // AlphaComposite accepts alpha only from 0 to 1 and throws IllegalArgumentException for other
    // values.
    gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
            (float) matrix[ALPHA_INDEX]));

    Rectangle bounds = delegate.getBounds();
    double cx = bounds.getCenterX();
    double cy = bounds.getCenterY();

    AffineTransform at = new AffineTransform();
    at.translate(cx, cy);
    at.rotate(matrix[ROTATION_INDEX]);
    at.shear(matrix[SHEAR_X_INDEX], matrix[SHEAR_Y_INDEX]);
    at.scale(matrix[SCALE_X_INDEX], matrix[SCALE_Y_INDEX]);
    at.translate(-cx, -cy);

    gfx.transform(at);

    if (composite) {
      delegate.paintComposite(gfx);
    } else {
      delegate.paint(gfx);
    }

    gfx.setComposite(ac);
    gfx.setTransform(old);
  }

  /**
   * Returns the live array, not a copy, so writing through it changes the next paint and
   * getBounds.
   */
  public static double[] matrixOf(TransformedDrawable drw) {
    return drw.matrix;
  }

  static Drawable delegateOf(TransformedDrawable drw) {
    return drw.delegate;
  }
}
