package app.table;

import java.awt.geom.AffineTransform;

/**
 * Holds a view, a transformation and two flags.
 */
public class TransformState {

  private AffineTransform transform;
  private GraphView2 layer;
  /**
   * Both flags start false, so a new state is neither visible nor enabled until set. The transform
   * and layer start null.
   */
  private boolean visible;
  private boolean enabled;

  /**
   * Returns the transformation of the {@link #getLayer() layer}.
   *
   * @return the transform, or null if none was set.
   */
  public AffineTransform getTransform() {
    return transform;
  }

  public void setTransform(AffineTransform transform) {
    this.transform = transform;
  }

  /**
   * Returns the view this state belongs to.
   *
   * @return the layer, or null if none was set.
   */
  public GraphView2 getLayer() {
    return layer;
  }

  public void setLayer(GraphView2 layer) {
    this.layer = layer;
  }

  /**
   * Sets the visibility flag.
   *
   * @param b the visibility of the layer.
   */
  public void setVisible(boolean b) {
    visible = b;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
