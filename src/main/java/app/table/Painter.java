package app.table;

import java.awt.Graphics2D;

/**
 * Abstraction for generic connector painters.
 */
public interface Painter {

  /**
   * Paints the given connector on the given back-end surface.
   *
   * @param connector the connector to paint.
   * @param g the back-end.
   */
  void paint(Connector3 connector, Graphics2D g);
}
